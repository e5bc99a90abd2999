/*
 * Tests TextTable by building small tables from arrays or cell by cell, rendering them to a string
 * or capturing standard output, and comparing the result with expected lines. The expectations
 * cover column widths, the gap between cells, alignment defaults, exact-class formats and row
 * counts.
 */
package net.syrenix.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.Format;

import net.syrenix.text.TextTable.Alignment;

import org.junit.Test;

public class TextTableTest {

	/**
	 * Renders the table into a StringWriter so its whole output can be compared as one string.
	 */
	private static String text(final TextTable table) throws IOException {
		StringWriter writer = new StringWriter();
		table.write(writer);
		return writer.toString();
	}

	/**
	 * Ends every expected line with the platform line separator, the last line included, as the
	 * expected output has one after each row.
	 */
	private static String lines(final String... lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(line).append(System.lineSeparator());
		}
		return text.toString();
	}

	@Test
	public void columnAlignmentPadsToWidestCellWithGapBetweenCells() throws IOException {
		TextTable table = new TextTable(new Object[][] {{"a", "bb", "c"}, {"dddd", "e", "ffff"}},
				new Alignment[] {Alignment.LEFT, Alignment.RIGHT, Alignment.CENTER});
		assertEquals(2, table.getSpacing());
		// Column widths are 4, 2 and 4. Centring c in width 4 leaves one space before it and two
		// after, and the last column keeps its padding.
		assertEquals(lines("a     bb   c  ", "dddd   e  ffff"), text(table));
	}

	@Test
	public void cellAlignmentFromTwoDimensionalArray() throws IOException {
		TextTable table = new TextTable(new Object[][] {{"a", "bb"}, {"ccc", "d"}},
				new Alignment[][] {{Alignment.RIGHT, Alignment.LEFT}, {Alignment.LEFT, Alignment.CENTER}});
		assertEquals(lines("  a  bb", "ccc  d "), text(table));
	}

	@Test
	public void cellByCellLongerRowOpensColumnAndMissingAlignmentIsLeft() throws IOException {
		TextTable table = new TextTable();
		table.add("a").add("bb", Alignment.RIGHT);
		table.nextRow();
		table.add("ccc");
		assertEquals(2, table.columnCount());
		table.addAll(new Object[] {"x", "y", "z"});
		assertEquals(3, table.columnCount());
		table.addAll(new Object[] {"p", "q", "r"}, new Alignment[] {Alignment.RIGHT});
		// The short row ccc gets no padding for absent cells, and cells beyond the given
		// alignments, such as q and r, fall back to left.
		assertEquals(lines("a    bb", "ccc", "x    y   z", "  p  q   r"), text(table));
	}

	@Test
	public void defaultFormatsMatchExactClassAndReformatExistingCells() throws IOException {
		TextTable table = new TextTable(new Object[][] {{1.5}, {7}});
		Format format = new DecimalFormat("0.000");
		table.setDefaultFormat(Double.class, format);
		table.setDefaultFormat(Number.class, new DecimalFormat("0.0"));
		assertSame(format, table.getDefaultFormat(Double.class));
		// The Integer 7 is not matched by the Number format, so it prints as plain 7, padded to
		// the width of 1.500.
		assertEquals(lines("1.500", "7    "), text(table));
		table.clearFormats();
		assertEquals(lines("1.5", "7  "), text(table));
	}

	@Test
	public void setSpacingChangesGap() throws IOException {
		TextTable table = new TextTable(new Object[][] {{"a", "b"}});
		table.setSpacing(4);
		assertEquals(lines("a    b"), text(table));
	}

	@Test
	public void writeWithoutWriterPrintsToStandardOutput() {
		TextTable table = new TextTable(new Object[][] {{"a", "b"}, {"cc", "d"}},
				new Alignment[] {Alignment.RIGHT});
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			table.write();
		} finally {
			System.setOut(out);
		}
		assertEquals(lines(" a  b", "cc  d"), bytes.toString());
	}

	@Test
	public void emptyRowCountsUntilClear() {
		TextTable table = new TextTable();
		assertTrue(table.isEmpty());
		table.nextRow();
		// nextRow on an empty table adds an empty row, so the table then counts one row.
		assertFalse(table.isEmpty());
		assertEquals(1, table.rowCount());
		table.clear();
		assertTrue(table.isEmpty());
		assertEquals(0, table.rowCount());
	}
}
