/*
 * JPA entity for a row of messaging_queues, owned by a PROAuthenticationUser, holding its messages
 * and linked to PROMessagingConnection rows. It owns the many-to-many with connections, so the
 * queue_connection join table follows this side's set. addConnection and removeConnection edit
 * that set, and the change is written when the queue is flushed while managed.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Entity
@Table(name="messaging_queues")
public class PROMessagingQueue implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;

	/**
	 * The Java field authorization maps to column authorization_enc, so queries written against
	 * the entity use authorization.
	 */
	@Column(name="authorization_enc")
	private String authorization;
	
	private int closed;
	
	@Column(name="date_created")
	private String dateCreated;

	@ManyToMany
	@JoinTable(
			name = "queue_connection"
			, joinColumns = {
					@JoinColumn(name = "queue")
			}
			, inverseJoinColumns = {
					@JoinColumn(name = "connection")
			}
			)
	private Set<PROMessagingConnection> connections = new HashSet<>();

	/**
	 * Inverse side of PROMessagingMessage.queue, so the queue column on each message decides
	 * membership. This list is not initialized, so it stays null on a new queue until set or
	 * loaded.
	 */
	@OneToMany(mappedBy="queue")
	private List<PROMessagingMessage> messages;

	//many-to-one association to the owning user
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "owner") })
	private PROAuthenticationUser owner;

	public PROMessagingQueue() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public int getClosed() {
		return closed;
	}

	public void setClosed(int closed) {
		this.closed = closed;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Set<PROMessagingConnection> getConnections() {
		return this.connections;
	}
	
	public void setConnections(Set<PROMessagingConnection> connections) {
		this.connections = connections;
	}

	@Transient
	public void addConnection(PROMessagingConnection connection) {
		this.connections.add(connection);
	}
	
	@Transient
	public void removeConnection(PROMessagingConnection connection) {
		// Removal uses the connection's equals and hashCode. PROMessagingConnection does not
		// override them, so only the same instance is removed.
		this.connections.remove(connection);
	}
	
	public List<PROMessagingMessage> getMessages() {
		return this.messages;
	}
	
	public void setMessages(List<PROMessagingMessage> messages) {
		this.messages = messages;
	}

	public PROAuthenticationUser getOwner() {
		return owner;
	}

	public void setOwner(PROAuthenticationUser owner) {
		this.owner = owner;
	}

}
