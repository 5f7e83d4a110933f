package net.prinevan.ad.content;

/**
 * One ad network as the layer knows it: its name, which also names its adapter class, and the code
 * that AdLayoutListener receives.
 */
public class SDKBean {
	private final String name;
	private final int code;

	public SDKBean(String name, int code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public int getCode() {
		return code;
	}

	/** The adapter in net.prinevan.ad that wraps this network's banner, e.g. AdwoAdapter. */
	public String getAdapterClassName() {
		return "net.prinevan.ad." + name + "Adapter";
	}
}
