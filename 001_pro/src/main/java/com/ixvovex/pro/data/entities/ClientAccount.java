/*
 * JPA entity for one row of co_tool.account, holding an account's name, region and DNS name, CPU
 * and memory values for data, solver, task and external service sessions, storage settings,
 * licence strings, capabilities and a disabled flag. It has only field mappings and plain
 * accessors with no logic, so each getter returns exactly what was loaded or last set. Field
 * initializers are defaults for objects built in code; loading a row overwrites them with that
 * row's column values, including nulls.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "account", schema = "co_tool")
public class ClientAccount {
  /**
   * No generator is declared, so the id must be assigned before persisting.
   */
  @Id
  private Long id;
  private String name;

  /**
   * New objects start with the string default.
   */
  @Column(name = "region")
  private String region = "default";

  /**
   * Here and below the Java names differ from the column names, so JPQL and criteria use the field
   * names while native SQL needs the column names.
   */
  @Column(name = "dns")
  private String dnsName;
  /**
   * Boxed Integer fields hold null when the column is null; unboxing them in callers then throws
   * NullPointerException.
   */
  @Column(name = "concsolves")
  private Integer concurrentSolves;
  @Column(name = "concusers")
  private Integer concurrentUsers;

  /**
   * Base and _max values are stored as independent columns with no relation enforced between them.
   */
  @Column(name = "data_session_cpu")
  private Integer dataSessionCpu;
  @Column(name = "data_session_cpu_max")
  private Integer dataSessionCpuMax;
  @Column(name = "data_session_memory")
  private Integer dataSessionMemory;
  @Column(name = "data_session_memory_max")
  private Integer dataSessionMemoryMax;

  @Column(name = "solver_session_cpu")
  private Integer solverSessionCpu;
  @Column(name = "solver_session_cpu_max")
  private Integer solverSessionCpuMax;
  @Column(name = "solver_session_memory")
  private Integer solverSessionMemory;
  @Column(name = "solver_session_memory_max")
  private Integer solverSessionMemoryMax;

  /**
   * Stored as plain text with no format check.
   */
  @Column(name = "s3_bucket_name")
  private String s3BucketName;
  /**
   * Field kmsId reads and writes the s3_key_id column.
   */
  @Column(name = "s3_key_id")
  private String kmsId;
  @Column(name = "db_schema_name")
  private String databaseSchema;

  @Column(name = "external_service_cpu")
  private Integer externalServiceCpu;

  @Column(name = "external_service_memory")
  private Integer externalServiceMemory;
  
  @Column(name = "external_service_instance_limit")
  private Integer externalServiceInstanceLimit;

  /**
   * Stored as the constant's name, not its ordinal, so reordering CustomizationProfile is harmless
   * but renaming a constant breaks loading of rows that hold the old name.
   */
  @Column(name = "customization_profile")
  @Enumerated(EnumType.STRING)
  private CustomizationProfile customizationProfile;
  
  /**
   * Defaults to 0 for new accounts and is held as a plain Integer with no decoding here.
   */
  @Column(name = "capabilities")
  private Integer capabilities = new Integer(0);
  
  /**
   * New accounts default to the licence string CPLEX; task licences below default the same way.
   */
  @Column(name = "solver_licenses")
  private String solverLicenses = "CPLEX";

  /**
   * With no name given, the column names are the field names version and disabled.
   */
  @Column
  private String version;
  
  /**
   * Primitive, so a new account starts enabled (false) and the field can never hold null.
   */
  @Column
  private boolean disabled;

  @Column(name = "task_session_licenses")
  private String taskLicenses = "CPLEX";
  
  /**
   * Field taskSessionCpuUnits maps to column task_session_cpu; task CPU, memory and the concurrent
   * task limit all start at 0.
   */
  @Column(name = "task_session_cpu")
  private Integer taskSessionCpuUnits = new Integer(0);

  @Column(name = "task_session_memory")
  private Integer taskSessionMemory = new Integer(0);

  @Column(name = "concurrent_tasks_limit")
  private Integer concurrentTasksLimit = new Integer(0);
  
  /**
   * Boxed Long, so null means no id has been assigned yet.
   */
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public String getDnsName() {
    return dnsName;
  }

  public void setDnsName(String dnsName) {
    this.dnsName = dnsName;
  }

  public Integer getConcurrentSolves() {
    return concurrentSolves;
  }

  public void setConcurrentSolves(Integer concurrentSolves) {
    this.concurrentSolves = concurrentSolves;
  }
  
  public Integer getConcurrentTasksLimit() {
    return concurrentTasksLimit;
  }

  public void setConcurrentTasksLimit(Integer concurrentTasksLimit) {
    this.concurrentTasksLimit = concurrentTasksLimit;
  }

  public Integer getConcurrentUsers() {
    return concurrentUsers;
  }

  public void setConcurrentUsers(Integer concurrentUsers) {
    this.concurrentUsers = concurrentUsers;
  }

  public Integer getDataSessionCpu() {
    return dataSessionCpu;
  }

  public void setDataSessionCpu(Integer dataSessionCpu) {
    this.dataSessionCpu = dataSessionCpu;
  }

  public Integer getDataSessionMemory() {
    return dataSessionMemory;
  }

  public void setDataSessionMemory(Integer dataSessionMemory) {
    this.dataSessionMemory = dataSessionMemory;
  }

  public Integer getSolverSessionCpu() {
    return solverSessionCpu;
  }

  public void setSolverSessionCpu(Integer solverSessionCpu) {
    this.solverSessionCpu = solverSessionCpu;
  }

  public Integer getSolverSessionMemory() {
    return solverSessionMemory;
  }

  public void setSolverSessionMemory(Integer solverSessionMemory) {
    this.solverSessionMemory = solverSessionMemory;
  }

  public String getS3BucketName() {
    return s3BucketName;
  }

  public void setS3BucketName(String s3BucketName) {
    this.s3BucketName = s3BucketName;
  }

  public String getKmsId() {
    return kmsId;
  }

  public void setKmsId(String kmsId) {
    this.kmsId = kmsId;
  }

  public String getDatabaseSchema() {
    return databaseSchema;
  }

  public void setDatabaseSchema(String databaseSchema) {
    this.databaseSchema = databaseSchema;
  }

  public Integer getExternalServiceCpu() {
    return externalServiceCpu;
  }

  public void setExternalServiceCpu(Integer externalServiceCpu) {
    this.externalServiceCpu = externalServiceCpu;
  }

  public Integer getExternalServiceMemory() {
    return externalServiceMemory;
  }

  public void setExternalServiceMemory(Integer externalServiceMemory) {
    this.externalServiceMemory = externalServiceMemory;
  }

  public Integer getExternalServiceInstanceLimit() {
    return externalServiceInstanceLimit;
  }

  public void setExternalServiceInstanceLimit(Integer externalServiceInstanceLimit) {
    this.externalServiceInstanceLimit = externalServiceInstanceLimit;
  }

  /**
   * Returns null when the column is empty or the value was never set.
   */
  public CustomizationProfile getCustomizationProfile() {
    return customizationProfile;
  }

  public void setCustomizationProfile(CustomizationProfile customizationProfile) {
    this.customizationProfile = customizationProfile;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * The _max accessors sit apart from the base ones but map separate columns.
   */
  public Integer getDataSessionMemoryMax() {
    return dataSessionMemoryMax;
  }

  public void setDataSessionMemoryMax(Integer dataSessionMemoryMax) {
    this.dataSessionMemoryMax = dataSessionMemoryMax;
  }

  public Integer getSolverSessionMemoryMax() {
    return solverSessionMemoryMax;
  }

  public void setSolverSessionMemoryMax(Integer solverSessionMemoryMax) {
    this.solverSessionMemoryMax = solverSessionMemoryMax;
  }

  public Integer getDataSessionCpuMax() {
    return dataSessionCpuMax;
  }

  public void setDataSessionCpuMax(Integer dataSessionCpuMax) {
    this.dataSessionCpuMax = dataSessionCpuMax;
  }

  public Integer getSolverSessionCpuMax() {
    return solverSessionCpuMax;
  }

  public void setSolverSessionCpuMax(Integer solverSessionCpuMax) {
    this.solverSessionCpuMax = solverSessionCpuMax;
  }

  public Integer getTaskSessionCpuUnits() {
    return taskSessionCpuUnits;
  }

  /**
   * Setters accept null, which is written as SQL NULL on flush.
   */
  public void setTaskSessionCpuUnits(Integer taskSessionCpuUnits) {
    this.taskSessionCpuUnits = taskSessionCpuUnits;
  }

  public Integer getTaskSessionMemory() {
    return taskSessionMemory;
  }

  public void setTaskSessionMemory(Integer taskSessionMemory) {
    this.taskSessionMemory = taskSessionMemory;
  }

  /**
   * Returns the raw stored integer; null is possible for rows whose column is null.
   */
  public Integer getCapabilities() {
    return capabilities;
  }

  public void setCapabilities(Integer capabilities) {
    this.capabilities = capabilities;
  }

  public String getSolverLicenses() {
    return solverLicenses;
  }

  public void setSolverLicenses(String solverLicenses) {
    this.solverLicenses = solverLicenses;
  }

  public String getTaskLicenses() {
    return taskLicenses;
  }

  public void setTaskLicenses(String taskLicenses) {
    this.taskLicenses = taskLicenses;
  }

  /**
   * Takes effect in the database only once the entity is flushed while managed or merged.
   */
  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    
  }
  
  /**
   * Uses the is-prefix JavaBeans form for a boolean property.
   */
  public boolean isDisabled() {
    return disabled;
  }
}
