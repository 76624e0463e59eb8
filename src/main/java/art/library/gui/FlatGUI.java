package art.library.gui;

import java.awt.Font;

public class FlatGUI {
	
	public static LookDesign lookDesign = new LookDesign();
	
	public static class LookDesign {
		
		/**
		 * Never null: "label.font.bold" gives bold Dialog 12, any other key plain Dialog 12.
		 */
		public Font getFont(String key) {
			return new Font(Font.DIALOG, "label.font.bold".equals(key) ? Font.BOLD : Font.PLAIN, 12);
		}
	}
}
