package com.ixvovex.pro.util.auth

object EntityIds {
  type EntityIdT = Int

  val userBit = 8
  val groupBit = 7

  /**
   * 128, 640 and 896 all have bit 7 set and low bits zero, making them groups in environment 0.
   */
  val rootAdminsId: Int = 128 // Admins
  val rootAppPublishersId = 896 // Application Publishers
  val rootIxvovexPublishersId = 640 // IXVOVEX Publishers
  val protectedGlobalGroups = List(rootAdminsId, rootAppPublishersId, rootIxvovexPublishersId)

  val rootAdminUserId = 0 // root user of the root environment
  val rootEnvId: EntityIdT = everybodyInEnv(0) // everybody in the root environment
  val rootEnvAllUsers: EntityIdT = 0x00ffff00 // all users in the root environment
  val rootEnvAllGroups: EntityIdT = 0x00ffff7f // all+ in the root environment

  val allEnvironments: EntityIdT = 0x7f
  val globalEveryoneWithoutisGroups: EntityIdT = 0x00ffff7f // EveryoneWithIs; not the same as allEnvironments
  val globalEveryoneWithIsGroups: EntityIdT = 0x00ffffff // EveryoneWithIs + all+

  def isGroup(id: EntityIdT) = (id & (1<<EntityIds.groupBit)) == (1<<EntityIds.groupBit)
  /**
   * Bit 7 marks a group and the low 7 bits hold the environment, e.g. everybodyInEnv(0) =
   * 0x00ffff80.
   */
  def everybodyInEnv(envId: Int) = 0x00ffff00 | (1<<EntityIds.groupBit) | envId
  def extractEnvId(envIdOrEntityId: Int) = envIdOrEntityId & 0x7f

  def isAdminUserInSomeEnvironment(userId:EntityIdT) = {
    // Only ids 0 to 127 qualify, so the id equals its environment. For example, 5 is environment
    // 5's admin user.
    !isGroup(userId) && (userId >> userBit) == 0
  }
  def isAdminUserInEnvironment(userId: EntityIdT, envId: EntityIdT) = {
    isAdminUserInSomeEnvironment(userId) && (extractEnvId(userId) ==  extractEnvId(envId))
  }
}
