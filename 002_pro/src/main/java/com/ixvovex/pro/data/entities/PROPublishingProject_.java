/*
 * Static JPA metamodel for PROPublishingProject: the persistence provider fills the volatile
 * fields at startup, so criteria queries can reference the project's attributes with checked
 * types, and the string constants name them for string-based APIs.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SetAttribute;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROPublishingProject.class)
public abstract class PROPublishingProject_ {

	/**
	 * owner, objectVersion and ixvovexVersion point at other entities, so filtering on their
	 * attributes needs a join or path navigation.
	 */
	public static volatile SingularAttribute<PROPublishingProject, PROAuthenticationUser> owner;
	public static volatile SingularAttribute<PROPublishingProject, Integer> dataMemory;
	public static volatile SingularAttribute<PROPublishingProject, String> description;
	public static volatile SingularAttribute<PROPublishingProject, Integer> solveSoftCPU;
	public static volatile SingularAttribute<PROPublishingProject, Integer> dataHardCPU;
	public static volatile SingularAttribute<PROPublishingProject, String> version;
	public static volatile SingularAttribute<PROPublishingProject, Integer> solveHardCPU;
	/**
	 * tags is a SetAttribute, so criteria queries reach its values through a join from the root
	 * rather than get. A project with several matching tags can appear once per match unless the
	 * query is distinct.
	 */
	public static volatile SetAttribute<PROPublishingProject, String> tags;
	public static volatile SingularAttribute<PROPublishingProject, String> authorization;
	public static volatile SingularAttribute<PROPublishingProject, PROStorageObjectVersion> objectVersion;
	public static volatile SingularAttribute<PROPublishingProject, String> datePublish;
	/**
	 * deleted is typed Integer, not Boolean, so predicates compare it with int values.
	 */
	public static volatile SingularAttribute<PROPublishingProject, Integer> deleted;
	public static volatile SingularAttribute<PROPublishingProject, Integer> dataSoftCPU;
	public static volatile SingularAttribute<PROPublishingProject, PROPublishingIxvovex> ixvovexVersion;
	public static volatile SingularAttribute<PROPublishingProject, String> name;
	public static volatile SingularAttribute<PROPublishingProject, String> attributes;
	public static volatile SingularAttribute<PROPublishingProject, Integer> solveMemory;
	/**
	 * Unlike the String ids of the other entities in this package, this id is an Integer.
	 */
	public static volatile SingularAttribute<PROPublishingProject, Integer> id;
	/**
	 * category is typed as ProjectCategory, so predicates on it take ProjectCategory values rather
	 * than strings.
	 */
	public static volatile SingularAttribute<PROPublishingProject, ProjectCategory> category;
	public static volatile EntityType<PROPublishingProject> class_;

	public static final String OWNER = "owner";
	public static final String DATA_MEMORY = "dataMemory";
	public static final String DESCRIPTION = "description";
	public static final String SOLVE_SOFT_CPU = "solveSoftCPU";
	public static final String DATA_HARD_CPU = "dataHardCPU";
	public static final String VERSION = "version";
	public static final String SOLVE_HARD_CPU = "solveHardCPU";
	public static final String TAGS = "tags";
	public static final String AUTHORIZATION = "authorization";
	public static final String OBJECT_VERSION = "objectVersion";
	public static final String DATE_PUBLISH = "datePublish";
	public static final String DELETED = "deleted";
	public static final String DATA_SOFT_CPU = "dataSoftCPU";
	public static final String IXVOVEX_VERSION = "ixvovexVersion";
	public static final String NAME = "name";
	public static final String ATTRIBUTES = "attributes";
	public static final String SOLVE_MEMORY = "solveMemory";
	public static final String ID = "id";
	public static final String CATEGORY = "category";

}
