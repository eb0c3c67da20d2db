/**
 * Keeps one lazily created shared instance and adds no behaviour.
 */
final class InfoScene extends Placeholder {
	private static InfoScene instance = null;

	public static InfoScene getInstance() {
		if (instance == null) {
			instance = new InfoScene();
		}

		return instance;
	}

	public InfoScene() {
	}
}
