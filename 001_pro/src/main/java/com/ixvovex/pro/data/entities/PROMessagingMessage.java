/*
 * JPA entity for a row of messaging_messages, each linked to the sending user and to the
 * PROMessagingQueue it belongs to. The id constructor keeps a given non-empty id or generates a
 * random UUID, and it stamps the send time as text. queued starts at 1 for every new object.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

@Entity
@Table(name="messaging_messages")
public class PROMessagingMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	
	@Column(name="date_sent")
	private String dateSent;
	
	private int flags;
	
	@Column(name="message_data", columnDefinition="blob")
	private byte[] messageData;

	private int queued = 1;
	
	private String request;
	
	@Column(name="sequence_no")
	private int sequenceNo;
	
	//many-to-one association to the sending user
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "sender") })
	private PROAuthenticationUser sender;

	@ManyToOne
	@JoinColumn(name="queue")
	private PROMessagingQueue queue;
	
	public PROMessagingMessage() {
	}
	
	public PROMessagingMessage(String id) {

		// Both null and an empty string lead to a fresh UUID, so new PROMessagingMessage("") gets
		// a random id.
		if(id != null && !id.isEmpty()) {
			this.id = id;
		}
		else {
			this.id = UUID.randomUUID().toString();
		}
		
		// Formats in the JVM default time zone, so the stored text carries no zone.
		setDateSent(new Date());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDateSent() {
		return dateSent;
	}

	public void setDateSent(String dateSent) {
		this.dateSent = dateSent;
	}

	@Transient
	public void setDateSent(Date dateSent) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe. The
		// pattern gives zero-padded fields in a fixed order, so stored strings sort as text in
		// time order within one zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.dateSent = df.format(dateSent);
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public byte[] getMessageData() {
		return messageData;
	}

	public void setMessageData(byte[] messageData) {
		// Stores a copy, so later changes to the caller's array do not reach the entity. A null
		// argument throws NullPointerException from messageData.length. getMessageData returns the
		// stored array itself.
		this.messageData = Arrays.copyOf(messageData, messageData.length);
	}

	public int getQueued() {
		return queued;
	}

	public void setQueued(int queued) {
		this.queued = queued;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public PROAuthenticationUser getSender() {
		return sender;
	}

	public void setSender(PROAuthenticationUser sender) {
		this.sender = sender;
	}
	
	public PROMessagingQueue getQueue() {
		return queue;
	}

	public void setQueue(PROMessagingQueue queue) {
		this.queue = queue;
	}

}
