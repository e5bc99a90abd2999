/*
 * Builds a four-row table whose first row holds headings, aligns its three columns left, right and
 * centred, shows Double cells with two decimals and prints it to standard output.
 */
import java.text.DecimalFormat;

import net.syrenix.text.TextTable;
import net.syrenix.text.TextTable.Alignment;

public class TextTableExample {

	public static void main(final String[] args) {
		Object[][] data = {
				{"Item", "Price", "Stock"},
				{"Apples", 1.5, 120},
				{"Cherries", 12.0, 8},
				{"Pears", 2.25, 45}
		};
		Alignment[] alignment = {Alignment.LEFT, Alignment.RIGHT, Alignment.CENTER};
		TextTable table = new TextTable(data, alignment);
		table.setDefaultFormat(Double.class, new DecimalFormat("0.00"));
		table.write();
	}
}
