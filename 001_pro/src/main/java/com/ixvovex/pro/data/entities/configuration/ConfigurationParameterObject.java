/*
 * Base JPA entity for a tree of configuration entries kept in one table: each node has a name, an
 * optional parent and a list of children that share the parent column. Leaves are
 * ConfigurationParameter and containers are ConfigurationParameterList, told apart by isList().
 * Lookups scan only the direct children by name and return the first match or null, and
 * setParameterValue creates or updates leaves under this node. Equality and hashing use the name
 * and the whole parent chain, not the id or the value, and clone makes a deep, unsaved copy.
 */
package com.ixvovex.pro.data.entities.configuration;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for the entities mapping configuration parameters
 */
@Entity
@Table(name = "configuration_parameters")
public abstract class ConfigurationParameterObject implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * Taken from the sequence one value per insert (allocationSize 1); it stays 0 until the node
	 * is saved, which isNew relies on.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "configuration_parameters_seq")
	@SequenceGenerator(name = "configuration_parameters_seq", sequenceName = "configuration_parameters_id_seq", allocationSize = 1)
	private long id;

	protected String name;

	/**
	 * Both sides of the relation use the parent column. Cascade ALL saves and deletes the whole
	 * subtree along with this node, and EAGER loading pulls the subtree in whenever the node is
	 * read.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinColumn(name = "parent")
	private List<ConfigurationParameterObject> children = new ArrayList<>();

	@ManyToOne
	@JoinColumn(name = "parent")
	private ConfigurationParameterObject parent;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ConfigurationParameterObject> getChildren() {
		return children;
	}

	public void setChildren(List<ConfigurationParameterObject> children) {
		this.children = children;
	}

	public ConfigurationParameterObject getParent() {
		return parent;
	}

	public void setParent(ConfigurationParameterObject parent) {
		this.parent = parent;
	}

	/**
	 * Only appends; the child's parent is not set here, so callers set it themselves, as clone
	 * does.
	 */
	@Transient
	public void addChild(ConfigurationParameterObject child) {
		children.add(child);
	}

	@Transient
	public void setParameterValue(ConfigurationParameterNames name, String value) {
		setParameterValue(name.getName(), value);
	}

	/**
	 * If the first child with that name is a list, this returns without any change. An existing
	 * leaf gets the new value; otherwise a new leaf is created with its parent set and appended.
	 */
	@Transient
	public void setParameterValue(String name, String value) {
		ConfigurationParameterObject object = getChild(name);
		if (object == null) {
			object = new ConfigurationParameter();
			object.name = name;
			object.setParent(this);
			children.add(object);
		} else {
			if (object.isList()) {
				return;
			}
		}
		((ConfigurationParameter) object).setValue(value);
	}

	@Transient
	public ConfigurationParameterObject getChild(ConfigurationParameterNames name) {
		return getChild(name.getName());
	}
	
	/**
	 * Returns the first direct child with that name, leaf or list, or null; grandchildren are not
	 * searched.
	 */
	@Transient
	public ConfigurationParameterObject getChild(String name) {
		for (ConfigurationParameterObject object : children) {
			if (object.getName().equals(name)) {
				return object;
			}
		}
		return null;
	}
	
	@Transient
	public ConfigurationParameterList getList(String name) {
		for (ConfigurationParameterObject object : children) {
			if (object.isList() && object.getName().equals(name)) {
				return (ConfigurationParameterList) object;
			}
		}
		return null;
	}

	@Transient
	public ConfigurationParameter getParameter(String name) {
		for (ConfigurationParameterObject object : children) {
			if (!object.isList() && object.getName().equals(name)) {
				return (ConfigurationParameter) object;
			}
		}
		return null;
	}

	@Transient
	public String getStringValue(ConfigurationParameterNames name) {
		return getStringValue(name.getName());
	}

	/**
	 * Returns "" when no leaf has that name, including when only a list does, so callers cannot
	 * tell a missing entry from an empty value; a stored null value is returned as null.
	 */
	@Transient
	public String getStringValue(String name) {
		ConfigurationParameter p = getParameter(name);
		return p == null ? "" : p.getStringValue();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name + "= \n[");
		for (ConfigurationParameterObject object : children) {
			sb.append(object.toString()).append("\n");
		}
		return sb.append("]").toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((parent == null) ? 0 : parent.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ConfigurationParameterObject other = (ConfigurationParameterObject) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (parent == null) {
			if (other.parent != null) {
				return false;
			}
		} else if (!parent.equals(other.parent)) {
			return false;
		}
		return true;
	}

	/**
	 * Removal goes through equals, so it drops the first child whose name and parent chain match,
	 * even if it is a different object.
	 */
	public boolean removeChild(ConfigurationParameterObject child) {
		return child != null && children.remove(child);
	}

	public boolean hasChild(String name) {
		final ConfigurationParameterObject child = getChild(name);
		return children.contains(child);
	}
	
	public boolean hasChild(ConfigurationParameterNames name) {
		final ConfigurationParameterObject child = getChild(name);
		return children.contains(child);
	}
	
	public abstract boolean isList();

	@Override
	public Object clone() throws CloneNotSupportedException {
		return clone(null);
	}
	
	/**
	 * Leaves copy their name and value, lists only their name. Children are cloned recursively
	 * with the new node as their parent, and the id stays 0, so the copy isNew and is saved as new
	 * rows.
	 */
	private ConfigurationParameterObject clone(ConfigurationParameterObject parent) throws CloneNotSupportedException {
		final ConfigurationParameterObject clone;
		if ( isList() ) {
			clone = new ConfigurationParameterList(name);
		} else {
			clone = new ConfigurationParameter(name, ((ConfigurationParameter)this).getStringValue());
		}
		clone.setParent(parent);
		for (ConfigurationParameterObject child : this.getChildren()) {
			clone.addChild(child.clone(clone));
		}
		return clone;
	}
	
	public boolean isNew() {
		return id == 0;
	}

	public void clearChildren() {
		children.clear();
	}
}
