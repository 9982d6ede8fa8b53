package de.belviria.ident.core.service.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class wraps various information about the users experience within the CheckRoom.
 * Some of the information may be {@code null} depending on user interaction.
 *
 */
public class CheckRoomData implements Serializable {

	@SerializedName("checkRoomStart")
	private final Long checkRoomStart;
	@SerializedName("checkRoomCyclesCount")
	private final Integer checkRoomCyclesCount;
	@SerializedName("checkRoomEnd")
	private final Long checkRoomEnd;

	public CheckRoomData(Long checkRoomStart, Integer checkRoomCyclesCount, Long checkRoomEnd) {
		this.checkRoomStart = checkRoomStart;
		this.checkRoomCyclesCount = checkRoomCyclesCount;
		this.checkRoomEnd = checkRoomEnd;
	}

	@Override
	public String toString() {
		return "CheckRoomData{" +
				"checkRoomStart=" + checkRoomStart +
				", checkRoomCyclesCount=" + checkRoomCyclesCount +
				", checkRoomEnd=" + checkRoomEnd +
				'}';
	}
}
