package art.library.utils.common;

public class ArrayUtils {

	// Each byte becomes one unsigned value, so 0xC8 gives 200.
	public static int[] toIntArray(byte[] data) {
		int[] result = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = data[i] & 0xFF;
		}
		return result;
	}
}
