/*
 * Maps a seat row in seats under a caller-assigned String id. state is stored by its enum constant
 * name, so renaming a PROSeatState constant makes existing rows with the old name unreadable.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

/**
 * A license seat reserved or claimed by a user on a device.
 */
@Entity
@Table(name = "seats")
public class PROSeat implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	private String username;
	private String environment;
	@Column(name = "device_id")
	private String deviceId;
	private Integer external;
	@Column(name = "request_time")
	private Long requestTime;
	@Enumerated(EnumType.STRING)
	private PROSeatState state;
}
