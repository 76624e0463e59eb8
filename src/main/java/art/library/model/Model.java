package art.library.model;

public class Model {
	// No message tables exist here: the text is its own translation.
	public static String getMessage(String language, String text) {
		return text;
	}
}
