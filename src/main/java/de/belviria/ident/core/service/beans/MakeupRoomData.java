/*
 * Immutable, serializable value holder whose fields Gson writes under the names in their
 * @SerializedName annotations. Every field is a boxed type, so any of them can stay null; unless
 * the Gson instance is set to serialize nulls, those fields are left out of the JSON. toString
 * lists every field for logging and puts quotes around the string ones.
 */
package de.belviria.ident.core.service.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class wraps various information about the users experience within the MakeupRoom.
 * Some of the information may be {@code null} depending on user interaction.
 *
 */
public class MakeupRoomData implements Serializable {

	@SerializedName("makeupRoomStart")
	private final Long makeupRoomStart;
	@SerializedName("connectionTestStarted")
	private final Boolean connectionTestStarted;
	@SerializedName("connectionTestCyclesCount")
	private final Integer connectionTestCyclesCount;
	/**
	 * The connection test result and its ping, packet loss and jitter figures are stored as text
	 * exactly as passed in, with no parsing or unit conversion here.
	 */
	@SerializedName("connectionTestResult")
	private final String connectionTestResult;
	@SerializedName("connectionTestLatencyPing")
	private final String connectionTestLatencyPing;
	@SerializedName("connectionTestPacketLoss")
	private final String connectionTestPacketLoss;
	@SerializedName("connectionTestJitter")
	private final String connectionTestJitter;
	@SerializedName("preferredUserLanguage")
	private final String preferredUserLanguage;
	/**
	 * The flag and the timestamp below are separate constructor arguments, and nothing here ties
	 * the timestamp to the flag being true.
	 */
	@SerializedName("userHasCalled")
	private final Boolean userHasCalled;
	@SerializedName("userHasCalledTimestamp")
	private final Long userHasCalledTimestamp;
	@SerializedName("makeupRoomEnd")
	private final Long makeupRoomEnd;

	/**
	 * Arguments are positional and follow field order, and several share a type: three Long
	 * timestamps and five Strings. Swapping two of the same type compiles without error but writes
	 * the values under the wrong JSON keys.
	 */
	public MakeupRoomData(Long makeupRoomStart, Boolean connectionTestStarted, Integer connectionTestCyclesCount,
	                      String connectionTestResult, String connectionTestLatencyPing, String connectionTestPacketLoss, String connectionTestJitter,
	                      String preferredUserLanguage, Boolean userHasCalled, Long userHasCalledTimestamp,
	                      Long makeupRoomEnd) {
		this.makeupRoomStart = makeupRoomStart;
		this.connectionTestStarted = connectionTestStarted;
		this.connectionTestCyclesCount = connectionTestCyclesCount;
		this.connectionTestResult = connectionTestResult;
		this.connectionTestLatencyPing = connectionTestLatencyPing;
		this.connectionTestPacketLoss = connectionTestPacketLoss;
		this.connectionTestJitter = connectionTestJitter;
		this.preferredUserLanguage = preferredUserLanguage;
		this.userHasCalled = userHasCalled;
		this.userHasCalledTimestamp = userHasCalledTimestamp;
		this.makeupRoomEnd = makeupRoomEnd;
	}

	@Override
	public String toString() {
		return "MakeupRoomData{" +
				"makeupRoomStart=" + makeupRoomStart +
				", connectionTestStarted=" + connectionTestStarted +
				", connectionTestCyclesCount=" + connectionTestCyclesCount +
				", connectionTestResult='" + connectionTestResult + '\'' +
				", connectionTestLatencyPing='" + connectionTestLatencyPing + '\'' +
				", connectionTestPacketLoss='" + connectionTestPacketLoss + '\'' +
				", connectionTestJitter='" + connectionTestJitter + '\'' +
				", preferredUserLanguage='" + preferredUserLanguage + '\'' +
				", userHasCalled=" + userHasCalled +
				", userHasCalledTimestamp=" + userHasCalledTimestamp +
				", makeupRoomEnd=" + makeupRoomEnd +
				'}';
	}
}
