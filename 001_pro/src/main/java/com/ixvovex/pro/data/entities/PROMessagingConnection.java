/*
 * JPA entity for a row of messaging_connections, the inverse side of the many-to-many link with
 * PROMessagingQueue through the queue_connection join table. The hostname constructor gives a new
 * connection a random UUID id and uses the same value as remoteObjectId.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

@Entity
@Table(name="messaging_connections")
public class PROMessagingConnection implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	
	private String hostname;
	
	@Column(name="remote_object_id")
	private String remoteObjectId;

	/**
	 * mappedBy makes this the inverse side, so join-table rows are written from
	 * PROMessagingQueue.connections. addQueue alone changes only the in-memory set and is not
	 * stored unless the queue side also adds this connection.
	 */
	@ManyToMany(mappedBy="connections")
	private Set<PROMessagingQueue> queues = new HashSet<>();

	public PROMessagingConnection() {
	}

	public PROMessagingConnection(String hostName) {
		this.id = UUID.randomUUID().toString();
		this.hostname = hostName;
		this.remoteObjectId = this.id;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Set<PROMessagingQueue> getQueues() {
		return queues;
	}

	public void setQueues(Set<PROMessagingQueue> queues) {
		this.queues = queues;
	}
	
	@Transient
	public void addQueue(PROMessagingQueue queue) {
		this.queues.add(queue);
	}

}
