/*
 * Holds one threat type as an int, along with two named type constants.
 */
package k4;

public class ThreatType {

	public static final int TYPE_4 = 4;

	public static final int TYPE_5 = 5;

	/**
	 * Public and mutable, so it can be changed after construction.
	 */
	public int threatType;

	public ThreatType(int threatType) {
		this.threatType = threatType;
	}

	/**
	 * The type of known threat.
	 */
	public int getThreatType() {
		return threatType;
	}
}
