/*
 * Holds two parallel sets of public display settings, one for text and one for the keyboard, each
 * with border title, font, size, style, int colours and opacity.
 */
package tq;

public class FontDetails {
	public String TextBorderTitle;
	public String TextFontName;
	public int TextFontSize;
	public int TextFontStyle;
	public int TextFontForeColour;
	public boolean TextFontOpaque;
	public int TextFontBackColour;
	public String KbdBorderTitle;
	public String KbdFontName;
	public int KbdFontSize;
	public int KbdFontStyle;
	public int KbdFontForeColour;
	public boolean KbdFontOpaque;
	public int KbdFontBackColour;
}
