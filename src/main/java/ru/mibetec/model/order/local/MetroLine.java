/*
 * Holds a fixed table of twelve named lines, each with a number and an int color value, built once
 * in a static block, and resolves a line name to its color through the static colorOf lookup.
 */
package ru.mibetec.model.order.local;

import java.util.ArrayList;
import java.util.List;

public class MetroLine {

	/**
	 * Scans LINES in insertion order and returns the first entry whose name equals the argument
	 * after trimming it, ignoring case, so surrounding spaces or different letter case still
	 * match; a null argument throws NullPointerException at trim.
	 */
	public static int colorOf(String lineName) {
		for (MetroLine line : LINES)
			if (line.lineName.equalsIgnoreCase(lineName.trim()))
				return line.colorValue;

		// Unknown names fall back to 0 instead of throwing.
		return 0;
	}

	private static final List<MetroLine> LINES = new ArrayList<>(12);
	static {
		LINES.add(new MetroLine(1, "Сокольническая", 0xFFed1b35));
		LINES.add(new MetroLine(2, "Замоскворецкая", 0xFF44b85c));
		LINES.add(new MetroLine(3, "Арбатско-Покровская", 0xFF0078bf));
		LINES.add(new MetroLine(4, "Филёвская", 0xFF19c1f3));
		LINES.add(new MetroLine(5, "Кольцевая", 0xFF894e35));
		LINES.add(new MetroLine(6, "Калужско-Рижская", 0xFFf58631));
		LINES.add(new MetroLine(7, "Таганско-Краснопресненская", 0xFF8e479c));
		LINES.add(new MetroLine(8, "Калининская", 0xFFffcb31));
		LINES.add(new MetroLine(9, "Серпуховско-Тимирязевская", 0xFFa1a2a3));
		LINES.add(new MetroLine(10, "Люблинско-Дмитровская", 0xFFb3d445));
		LINES.add(new MetroLine(11, "Каховская", 0xFF79cdcd));
		LINES.add(new MetroLine(12, "Бутовская", 0xFFacbfe1));
	}

	private final int number;
	private final String lineName;
	private final int colorValue;

	private MetroLine(int number, String lineName, int colorValue) {
		this.number = number;
		this.lineName = lineName;
		this.colorValue = colorValue;
	}
}
