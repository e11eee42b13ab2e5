/*
 * Keeps the session resources table in line with the worker profiles of a config and updates the
 * client account row named ACCOUNT_NAME. An update builds one parent resource per distinct
 * profile, sized by license capacity, plus one child per worker profile that points at its parent.
 * It deletes the existing rows and persists the new set through the thread-local entity manager.
 * The account then gets the parents' total capacity, the licensed user count and this host's name.
 * Reading goes the other way, turning child rows back into worker profiles.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.common.HostUtils;
import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.config.WorkerProfile;
import com.ixvovex.pro.data.entities.ClientAccount;
import com.ixvovex.pro.data.entities.SessionResource;

import jakarta.annotation.Resource;
import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AccountServiceImpl implements AccountService {

  private final static Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

  @Resource
  private LicenseService licenseService;

  @Resource
  private DbHolder dbHolder;

  @Override
  public void updateSessionResources(final PROConfig proConfig) {
    final ClientAccount clientAccount = findClientAccount();

    final int concurrentSolves = saveSessionResources(proConfig.getWorkerProfiles(), clientAccount);

    final EntityManager entityManager = dbHolder.getThreadLocalEntityManager();
    clientAccount.setConcurrentSolves(concurrentSolves);
    clientAccount.setConcurrentUsers(getConcurrentUsers(proConfig));
    clientAccount.setDnsName(HostUtils.getThisHostName());
    entityManager.merge(clientAccount);
    logger.info("Updated account {}", clientAccount.getName());
  }

  /**
   * Matches the name case-insensitively; getSingleResult throws when no row or more than one row
   * matches.
   */
  private ClientAccount findClientAccount() {
    final TypedQuery<ClientAccount> query =
        dbHolder.getThreadLocalEntityManager().createQuery(
            "FROM " + ClientAccount.class.getSimpleName() + " s where lower(s.name) = lower(:name)",
            ClientAccount.class);
    query.setParameter("name", ACCOUNT_NAME);
    return query.getSingleResult();
  }

  /**
   * The concurrent-user count is the license capacity of the client license profile in the
   * publishing config.
   */
  private int getConcurrentUsers(final PROConfig proConfig) {
    final String clientLicenseProfile =
        proConfig.getPublishingConfig().getClientLicenseProfile();
    return licenseService.getCapacity(clientLicenseProfile);
  }

  /**
   * distinct keeps toMap from throwing on a duplicate key when several workers share a profile.
   * For example, workers w1 and w2 on profile P and w3 on Q give parents P and Q and five
   * persisted rows. The return value is then capacity(P) plus capacity(Q) from the license,
   * whatever the workers' own capacities are.
   */
  private int saveSessionResources(final List<WorkerProfile> workerProfiles,
      final ClientAccount account) {
    final Map<String, SessionResource> parentProfiles = workerProfiles
        .stream()
        .map(WorkerProfile::getProfile)
        .distinct()
        .collect(Collectors.toMap(s -> s, s -> createParent(s, account)));

    final List<SessionResource> sessionResources = workerProfiles
        .stream()
        .map(p -> convert(p, parentProfiles, account))
        .collect(Collectors.toList());
    sessionResources.addAll(parentProfiles.values());

    cleanAndSave(sessionResources);

    return parentProfiles.values().stream()
        .mapToInt(SessionResource::getCapacity)
        .sum();
  }

  /**
   * The delete has no condition, so it removes every stored session resource before the new ones
   * are persisted.
   */
  private void cleanAndSave(final List<SessionResource> sessionResources) {
    final EntityManager entityManager = dbHolder.getThreadLocalEntityManager();
    entityManager.createQuery("delete from " + SessionResource.class.getSimpleName())
        .executeUpdate();
    sessionResources.forEach(entityManager::persist);
  }

  private SessionResource convert(final WorkerProfile workerProfile,
      final Map<String, SessionResource> parentProfiles, final ClientAccount account) {
    final SessionResource sessionResource = new SessionResource();
    sessionResource.setAccountId(account.getId());
    sessionResource.setCapacity(workerProfile.getCapacity());
    sessionResource.setName(workerProfile.getName());
    sessionResource.setProfile(workerProfile.getProfile());
    sessionResource.setParent(parentProfiles.get(workerProfile.getProfile()));
    sessionResource.setCurrentUsage(0);
    return sessionResource;
  }

  private SessionResource createParent(final String profile, final ClientAccount account) {
    final SessionResource sessionResource = new SessionResource();
    sessionResource.setAccountId(account.getId());
    sessionResource.setCapacity(licenseService.getCapacity(profile));
    sessionResource.setName(profile);
    sessionResource.setProfile(profile);
    sessionResource.setCurrentUsage(0);
    return sessionResource;
  }

  /**
   * Only rows with a parent are read, that is the per-worker children, so the profile-level
   * parents built on update are not returned.
   */
  @Override
  public List<WorkerProfile> getSessionResources() {
    final ClientAccount clientAccount = findClientAccount();
    final TypedQuery<SessionResource> query =
        dbHolder.getThreadLocalEntityManager().createQuery(
            "from " + SessionResource.class.getSimpleName() +
                " where accountId = :accountId and parent is not null",
            SessionResource.class);
    query.setParameter("accountId", clientAccount.getId());
    return query
        .getResultList()
        .stream()
        .map(this::convert)
        .collect(Collectors.toList());
  }

  /**
   * True as soon as the account has at least one child session resource.
   */
  @Override
  public boolean migrated() {
    return !getSessionResources().isEmpty();
  }

  private WorkerProfile convert(final SessionResource sessionResource) {
    final WorkerProfile workerProfile = new WorkerProfile();
    workerProfile.setCapacity(sessionResource.getCapacity());
    workerProfile.setName(sessionResource.getName());
    workerProfile.setProfile(sessionResource.getProfile());
    return workerProfile;
  }
}
