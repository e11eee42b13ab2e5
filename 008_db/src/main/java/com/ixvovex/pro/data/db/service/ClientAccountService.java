/*
 * Ensures a client account row exists for the configured account name at startup. Init builds a
 * throwaway service around a GenericDao, and createClientAccount inserts an account with fixed
 * default quotas and licenses only when no account has that name. An existing account is left
 * exactly as stored.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.common.HostUtils;
import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.dao.GenericDao;
import com.ixvovex.pro.data.entities.ClientAccount;
import com.ixvovex.pro.data.entities.CustomizationProfile;

import jakarta.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientAccountService {
	private static Logger logger = LoggerFactory.getLogger(ClientAccountService.class);
	private final GenericDao dao;
	private final AccountConfig accountConfig;

	public static void init(EntityManager em, AccountConfig accountConfig) {
		ClientAccountService service = new ClientAccountService(em, accountConfig);
		service.createClientAccount();
	}

	private ClientAccountService(EntityManager em, AccountConfig accountConfig) {
		this.dao = new GenericDao(em);
		this.accountConfig = accountConfig;
	}

	private void createClientAccount() {
		ClientAccount clientAccount = dao.getClientAccountByName(this.accountConfig.getAccountName());
		if (clientAccount == null) {
			clientAccount = new ClientAccount();
			// The id is the account name's String.hashCode widened to long, so the same name
			// always yields the same id, and a negative hash code such as -5 gives id -5.
			clientAccount.setId((long) this.accountConfig.getAccountName().hashCode());
			clientAccount.setName(this.accountConfig.getAccountName());
			clientAccount.setDatabaseSchema(this.accountConfig.getSchema());
			clientAccount.setConcurrentSolves(1);
			clientAccount.setConcurrentUsers(1);
			// The DNS name is this machine's host name on the run that creates the account; later
			// runs do not refresh it.
			clientAccount.setDnsName(HostUtils.getThisHostName());
			clientAccount.setCustomizationProfile(CustomizationProfile.DEFAULT);
			// The resource values are fixed defaults: data-session CPU starts below its maximum,
			// while data-session memory and both solver values start at their maximums.
			clientAccount.setDataSessionCpu(512);
			clientAccount.setDataSessionCpuMax(2048);
			clientAccount.setDataSessionMemory(4096);
			clientAccount.setDataSessionMemoryMax(4096);
			clientAccount.setSolverSessionCpu(4096);
			clientAccount.setSolverSessionCpuMax(4096);
			clientAccount.setSolverSessionMemory(28672);
			clientAccount.setSolverSessionMemoryMax(28672);
			clientAccount.setDisabled(false);
			clientAccount.setCapabilities(0);

			clientAccount.setSolverLicenses("CPLEX");
			clientAccount.setTaskLicenses("CPLEX");
			clientAccount.setTaskSessionCpuUnits(512);
			clientAccount.setTaskSessionMemory(4096);

			dao.create(clientAccount);
			logger.info("Created clientAccount {}", clientAccount.getId());
		}
	}
}
