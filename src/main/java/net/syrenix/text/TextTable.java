/*
 * Builds a plain-text table one cell at a time and prints it with each column padded to its widest
 * entry. Every cell is stored twice, in its row list and in the list for its column position, so
 * column widths can be measured when the table is written. Each cell's text is fixed when the cell
 * is created, using the format registered for its exact runtime class, and is re-rendered whenever
 * the formats change. Output goes to a given Writer, or to standard output when the writer is
 * null.
 */
package net.syrenix.text;

import java.io.IOException;
import java.io.Writer;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TextTable {

	private List<List<Cell>> rows = new ArrayList<List<Cell>>();
	/**
	 * Entry i holds the i-th cell of every row that has at least i+1 cells. Rows may have
	 * different lengths.
	 */
	private List<List<Cell>> columns = new ArrayList<List<Cell>>();
	private List<Cell> currentRow = null;
	/**
	 * Lookup uses the object's exact class, so a format registered for a superclass or interface
	 * is not applied.
	 */
	private Map<Class, Format> formats = new HashMap<Class, Format>();
	private int spacing = 2;

	public TextTable() {
		setData(null, new Alignment[0]);
	}

	public TextTable(final Object[][] data) {
		setData(data, new Alignment[0]);
	}

	public TextTable(final Object[][] data, final Alignment[] alignment) {
		setData(data, alignment);
	}

	public TextTable(final Object[][] data, final Alignment[][] alignment) {
		setData(data, alignment);
	}

	public TextTable add(final Object obj) {
		add(obj, Alignment.LEFT);
		return this;
	}

	public TextTable add(final Object obj, final Alignment align) {
		if (currentRow == null) nextRow();
		Cell cell = new Cell(obj, align, formats);
		currentRow.add(cell);
		List<Cell> column;
		// A row longer than any earlier row adds a new column. Otherwise the cell joins the column
		// at its position.
		if (currentRow.size() > columns.size()) {
			column = new ArrayList<Cell>();
			columns.add(column);
		} else {
			column = columns.get(currentRow.size() - 1);
		}
		column.add(cell);
		return this;
	}

	public void addAll(final Object[][] data) {
		addAll(data, (Alignment[])null);
	}

	public void addAll(final Object[][] data, final Alignment[][] alignment) {
		if (data == null) return;
		for (int i = 0; i < data.length; i++) {
			addAll(data[i], alignment[i]);
		}
	}

	public void addAll(final Object[][] data, final Alignment[] alignment) {
		if (data == null) return;
		for (Object[] row : data) {
			addAll(row, alignment);
		}
	}

	public void addAll(final Object[] data) {
		addAll(data, null);
	}

	public void addAll(final Object[] data, final Alignment[] alignment) {
		// Each call opens a new row, so an empty data array still adds an empty row.
		nextRow();
		for (Object value : data) {
			// Alignments apply to the first alignment.length cells. Later cells are left-aligned.
			// For example, {RIGHT} with three values gives RIGHT, LEFT, LEFT.
			if (alignment != null && currentRow.size() < alignment.length) {
				add(value, alignment[currentRow.size()]);
			} else {
				add(value);
			}
		}
	}

	public void clear() {
		rows = new ArrayList<List<Cell>>();
		columns = new ArrayList<List<Cell>>();
		currentRow = null;
	}

	public void clearFormats() {
		formats = new HashMap<Class, Format>();
		// Existing cells are re-rendered so their stored text and widths match the new set of
		// formats.
		updateFormats();
	}

	public int columnCount() {
		return columns.size();
	}

	public Format getDefaultFormat(final Class clazz) {
		return formats.get(clazz);
	}

	public boolean isEmpty() {
		return this.rows.isEmpty() && this.columns.isEmpty();
	}

	public void nextRow() {
		currentRow = new ArrayList<Cell>();
		rows.add(currentRow);
	}

	public int rowCount() {
		return this.rows.size();
	}

	/**
	 * Clears the table and sets the data to contain the passed objects.
	 *
	 * @param data
	 */
	public void setData(final Object[][] data) {
		setData(data, new Alignment[0]);
	}

	public void setData(final Object[][] data, final Alignment[] alignment) {
		clear();
		addAll(data, alignment);
	}

	public void setData(final Object[][] data, final Alignment[][] alignment) {
		clear();
		addAll(data, alignment);
	}

	public void setDefaultFormat(final Class clazz, final Format format) {
		formats.put(clazz, format);
		updateFormats();
	}

	public int getSpacing() {
		return spacing;
	}

	public void setSpacing(final int spacing) {
		this.spacing = spacing;
	}

	public void write() {
		try {
			// A null writer makes every cell and line break print to System.out.
			write(null);
		} catch (IOException ex) {
			//Will never happen
		}
	}

	public void write(final Writer writer) throws IOException {
		for (List<Cell> row : rows) {
			for (int i = 0; i < row.size(); i++) {
				// The column width is the longest text in that column across all rows. Only the
				// first cell of a row gets no leading spacing.
				row.get(i).write(writer, getMaxLength(columns.get(i)), spacing, i == 0);
			}
			if (writer != null) {
				writer.write(System.getProperty("line.separator"));
			} else {
				System.out.print(System.getProperty("line.separator"));
			}
		}
	}

	private void updateFormats() {
		for (List<Cell> row : rows) {
			for (Cell cell : row) {
				cell.updateFormat(formats);
			}
		}
	}

	private int getMaxLength(final List<Cell> cells) {
		int length = 0;
		for (Cell cell : cells) {
			if (cell.getLength() > length) length = cell.getLength();
		}
		return length;
	}

	private static class Cell {

		private Object obj;
		private String s;
		private Alignment align;

		public Cell(final Object obj, final Alignment align, final Map<Class, Format> formats) {
			this.obj = obj;
			this.align = align;
			updateFormat(formats);
		}

		public void write(final Writer writer, final int maxLength, final int spacing, final boolean first) throws IOException {
			// This is the padding still needed to reach the column width. For CENTER, width 7 and
			// text "abcd" give length 3: one space on each side plus one extra on the right, for 7
			// in total.
			int length = maxLength - s.length();
			switch (align) {
				case LEFT: write(writer, ((first) ? "" : space(spacing)) + s + space(length));
					break;
				case CENTER: write(writer, ((first) ? "" : space(spacing)) + space(length / 2) + s + space(length / 2)
						+ ((length % 2 != 0) ? " " : ""));
					break;
				case RIGHT: write(writer, ((first) ? "" : space(spacing)) + space(length) + s);
					break;
				default:
					break;
			}
		}

		private void write(final Writer writer, final String s) throws IOException {
			if (writer != null) writer.write(s);
			else System.out.print(s);
		}

		private String space(final int length) {
			String s = "";
			for (int i = 0; i < length; i++) {
				s += " ";
			}
			return s;
		}

		final void updateFormat(final Map<Class, Format> formats) {
			Format format = formats.get(obj.getClass());
			// The cached string s is what getLength and write use, so it must be refreshed here
			// after any format change.
			if (format != null) s = format.format(obj);
			else s = obj.toString();
		}

		int getLength() {
			return s.length();
		}
	}

	public static enum Alignment {
		LEFT,
		CENTER,
		RIGHT
	}
}
