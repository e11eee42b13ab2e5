/*
 * Static JPA metamodel for ClientAccount, giving each persistent field a String constant with its
 * attribute name and a typed SingularAttribute. The constants are usable at compile time anywhere;
 * the attributes are filled in by the persistence provider when it starts, so they are null until
 * then and belong in criteria code that runs afterwards.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientAccount.class)
public abstract class ClientAccount_ {

	/**
	 * Constants carry Java field names, not column names: CONCURRENT_USERS is concurrentUsers
	 * although the column is concusers.
	 */
	public static final String CONCURRENT_USERS = "concurrentUsers";
	public static final String DATABASE_SCHEMA = "databaseSchema";
	public static final String DATA_SESSION_MEMORY = "dataSessionMemory";
	public static final String DNS_NAME = "dnsName";
	public static final String SOLVER_SESSION_CPU = "solverSessionCpu";
  public static final String CONCURRENT_TASKS_LIMIT = "concurrentTasksLimit";
  public static final String TASK_LICENSES = "taskLicenses";
	public static final String SOLVER_SESSION_MEMORY_MAX = "solverSessionMemoryMax";
	/**
	 * Likewise TASK_SESSION_CPU_UNITS names the field that maps to column task_session_cpu.
	 */
	public static final String TASK_SESSION_CPU_UNITS = "taskSessionCpuUnits";
  public static final String S3_BUCKET_NAME = "s3BucketName";
	public static final String SOLVER_SESSION_CPU_MAX = "solverSessionCpuMax";
	public static final String CUSTOMIZATION_PROFILE = "customizationProfile";
	public static final String DISABLED = "disabled";
	public static final String ID = "id";
	/**
	 * KMS_ID names field kmsId, which maps to column s3_key_id.
	 */
	public static final String KMS_ID = "kmsId";
	public static final String EXTERNAL_SERVICE_INSTANCE_LIMIT = "externalServiceInstanceLimit";
	public static final String CAPABILITIES = "capabilities";
	public static final String TASK_SESSION_MEMORY = "taskSessionMemory";
	public static final String EXTERNAL_SERVICE_CPU = "externalServiceCpu";
	public static final String VERSION = "version";
	public static final String CONCURRENT_SOLVES = "concurrentSolves";
	/**
	 * Four constants share this line, each a separate declaration.
	 */
	public static final String EXTERNAL_SERVICE_MEMORY = "externalServiceMemory";	public static final String DATA_SESSION_CPU = "dataSessionCpu";	public static final String NAME = "name";	public static final String REGION = "region";	
	public static final String SOLVER_SESSION_MEMORY = "solverSessionMemory";
	public static final String SOLVER_LICENSES = "solverLicenses";	
	public static final String DATA_SESSION_CPU_MAX = "dataSessionCpuMax";
	public static final String DATA_SESSION_MEMORY_MAX = "dataSessionMemoryMax";

	/**
	 * A criteria root's get on one of these yields a path typed by the second argument, such as
	 * Path<Integer> here.
	 */
	public static volatile SingularAttribute<ClientAccount, Integer> concurrentUsers;
	public static volatile SingularAttribute<ClientAccount, String> databaseSchema;
	public static volatile SingularAttribute<ClientAccount, Integer> dataSessionMemory;
	public static volatile SingularAttribute<ClientAccount, String> dnsName;
	public static volatile SingularAttribute<ClientAccount, Integer> solverSessionCpu;
	public static volatile SingularAttribute<ClientAccount, Integer> concurrentTasksLimit;
	public static volatile SingularAttribute<ClientAccount, String> taskLicenses;
	public static volatile SingularAttribute<ClientAccount, Integer> solverSessionMemoryMax;
	public static volatile SingularAttribute<ClientAccount, Integer> taskSessionCpuUnits;
	public static volatile SingularAttribute<ClientAccount, String> s3BucketName;
	public static volatile SingularAttribute<ClientAccount, Integer> solverSessionCpuMax;
	/**
	 * Typed by the enum, so criteria comparisons take CustomizationProfile constants rather than
	 * the stored strings.
	 */
	public static volatile SingularAttribute<ClientAccount, CustomizationProfile> customizationProfile;
	/**
	 * The primitive boolean field is described with its wrapper Boolean, as metamodel attributes
	 * use object types.
	 */
	public static volatile SingularAttribute<ClientAccount, Boolean> disabled;
	/**
	 * Typed Long to match the entity's identifier.
	 */
	public static volatile SingularAttribute<ClientAccount, Long> id;
	public static volatile SingularAttribute<ClientAccount, String> kmsId;
	/**
	 * class_ is the entity's EntityType, the metamodel description of the class as a whole.
	 */
	public static volatile EntityType<ClientAccount> class_;
	public static volatile SingularAttribute<ClientAccount, Integer> externalServiceInstanceLimit;
	public static volatile SingularAttribute<ClientAccount, Integer> capabilities;
	public static volatile SingularAttribute<ClientAccount, Integer> taskSessionMemory;
	public static volatile SingularAttribute<ClientAccount, Integer> externalServiceCpu;
	/**
	 * Declaration order has no effect; the provider matches these fields by name.
	 */
	public static volatile SingularAttribute<ClientAccount, String> version;	
	public static volatile SingularAttribute<ClientAccount, Integer> concurrentSolves;	
	public static volatile SingularAttribute<ClientAccount, Integer> externalServiceMemory;	
	public static volatile SingularAttribute<ClientAccount, Integer> dataSessionCpu;	
	public static volatile SingularAttribute<ClientAccount, String> name;	
	public static volatile SingularAttribute<ClientAccount, String> region; 	
	public static volatile SingularAttribute<ClientAccount, Integer> solverSessionMemory;
	public static volatile SingularAttribute<ClientAccount, String> solverLicenses;	
	public static volatile SingularAttribute<ClientAccount, Integer> dataSessionCpuMax;
	/**
	 * A mapped field added to ClientAccount gets no constant or attribute until one is declared
	 * here.
	 */
	public static volatile SingularAttribute<ClientAccount, Integer> dataSessionMemoryMax;
}
