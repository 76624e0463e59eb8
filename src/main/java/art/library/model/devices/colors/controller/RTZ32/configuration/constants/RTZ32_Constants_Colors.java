package art.library.model.devices.colors.controller.RTZ32.configuration.constants;

public class RTZ32_Constants_Colors {

	// Returns the mnemonic of a colour code. Codes without a known name get a neutral one.
	public static String getColorName(int color) {
		switch (color) {
			case 1   : return "mnemonic-color-green";
			case 2   : return "mnemonic-color-yellow";
			case 3   : return "mnemonic-color-red";
			case 255 : return "mnemonic-color-unknown";
			default  : return "mnemonic-color-color-" + color;
		}
	}
}
