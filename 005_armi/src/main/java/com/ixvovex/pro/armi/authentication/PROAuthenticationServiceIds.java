/*
 * Declares the call table for a remote authentication service with 39 methods, numbered 0 to 38.
 * Each method gets a MethodInfo that pairs its number with its name. Each method also gets a
 * nested class that repeats that number as ID and lists its input and output arguments in
 * positional order, with an index constant for each argument name. The Methods array holds every
 * MethodInfo in number order, so a number can be resolved by indexing. getMethodInfo resolves a
 * name through a map that it builds from Methods on first use and keeps for the life of the class.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so callers use the class only as a namespace for constants and the name
 * lookup.
 */
public final class PROAuthenticationServiceIds {

	/**
	 * Holds one nested class per remote method, named exactly like the matching entry in Info,
	 * plus Info itself. Nothing in the code ties a class to its Info entry except the repeated
	 * name and number.
	 */
	public static final class Method {

		/**
		 * Each MethodInfo here is built with the same number that the ID constant of the
		 * same-named class carries. For example, Login is 16 in both places. If either copy is
		 * renumbered without the other, a number from a class ID and one from a MethodInfo stop
		 * agreeing.
		 */
		public static final class Info {
			/**
			 * heartbeat and getVersion start with a lower-case letter, unlike most names here. The
			 * name strings become case-sensitive keys in getMethodInfo, so they must be looked up
			 * exactly as written.
			 */
			public static final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
			public static final MethodInfo getVersion = new MethodInfo(1, "getVersion");
			public static final MethodInfo AddEnvironment = new MethodInfo(2, "AddEnvironment");
			public static final MethodInfo UpdateEnvironment = new MethodInfo(3, "UpdateEnvironment");
			public static final MethodInfo RemoveEnvironment = new MethodInfo(4, "RemoveEnvironment");
			public static final MethodInfo AssociateEnvironmentWithDomain = new MethodInfo(5, "AssociateEnvironmentWithDomain");
			public static final MethodInfo AssociateEnvironmentWithSaml = new MethodInfo(6, "AssociateEnvironmentWithSaml");
			public static final MethodInfo AddGroup = new MethodInfo(7, "AddGroup");
			public static final MethodInfo RemoveGroup = new MethodInfo(8, "RemoveGroup");
			public static final MethodInfo SetMaxUsersInGroup = new MethodInfo(9, "SetMaxUsersInGroup");
			public static final MethodInfo AddUser = new MethodInfo(10, "AddUser");
			public static final MethodInfo UpdatePassword = new MethodInfo(11, "UpdatePassword");
			public static final MethodInfo UpdateUserInfo = new MethodInfo(12, "UpdateUserInfo");
			public static final MethodInfo RemoveUser = new MethodInfo(13, "RemoveUser");
			public static final MethodInfo AssociateUserGroup = new MethodInfo(14, "AssociateUserGroup");
			public static final MethodInfo DisassociateUserGroup = new MethodInfo(15, "DisassociateUserGroup");
			/**
			 * Login is one of the few methods whose inputs do not start with a ticket; see its
			 * argument layout below.
			 */
			public static final MethodInfo Login = new MethodInfo(16, "Login");
			public static final MethodInfo Impersonate = new MethodInfo(17, "Impersonate");
			public static final MethodInfo RefreshTicket = new MethodInfo(18, "RefreshTicket");
			public static final MethodInfo Logout = new MethodInfo(19, "Logout");
			public static final MethodInfo GetTicketByToken = new MethodInfo(20, "GetTicketByToken");
			public static final MethodInfo GetEnvironmentList = new MethodInfo(21, "GetEnvironmentList");
			public static final MethodInfo GetEnvironment = new MethodInfo(22, "GetEnvironment");
			public static final MethodInfo AddAPIKey = new MethodInfo(23, "AddAPIKey");
			public static final MethodInfo AddAppPublishingAPIKeyForAccount = new MethodInfo(24, "AddAppPublishingAPIKeyForAccount");
			public static final MethodInfo GetAPIKeyList = new MethodInfo(25, "GetAPIKeyList");
			public static final MethodInfo RemoveAPIKey = new MethodInfo(26, "RemoveAPIKey");
			public static final MethodInfo RemoveAppPublishingAPIKeyFromAccount = new MethodInfo(27, "RemoveAppPublishingAPIKeyFromAccount");
			public static final MethodInfo GetAllAPIKeyScopes = new MethodInfo(28, "GetAllAPIKeyScopes");
			public static final MethodInfo FillAPIKeyTicket = new MethodInfo(29, "FillAPIKeyTicket");
			public static final MethodInfo DisableMFA = new MethodInfo(30, "DisableMFA");
			public static final MethodInfo EnableMFA = new MethodInfo(31, "EnableMFA");
			public static final MethodInfo IsMFAEnabled = new MethodInfo(32, "IsMFAEnabled");
			public static final MethodInfo GetQRCodeUri = new MethodInfo(33, "GetQRCodeUri");
			/**
			 * isMFAAuthenticated is lower-case while IsMFAEnabled is capitalized. A lookup of
			 * "IsMFAAuthenticated" through getMethodInfo therefore returns null.
			 */
			public static final MethodInfo isMFAAuthenticated = new MethodInfo(34, "isMFAAuthenticated");
			public static final MethodInfo MFALogin = new MethodInfo(35, "MFALogin");
			public static final MethodInfo GetEntityList = new MethodInfo(36, "GetEntityList");
			public static final MethodInfo GetEntityInfo = new MethodInfo(37, "GetEntityInfo");
			public static final MethodInfo ApplyAuthorizations = new MethodInfo(38, "ApplyAuthorizations");
		}

		/**
		 * Takes no inputs and produces no outputs, yet it still has empty InArg and OutArg
		 * classes. Every method keeps the same shape, so code written against one method's layout
		 * has a counterpart for every other.
		 */
		public static final class heartbeat {
			public static final int ID = 0;

			/**
			 * Names gives argument names in the order the arguments occupy positions. The nested
			 * ID class maps each name to its position in that order, so Names[ID.x] yields "x".
			 */
			public static final class InArg {
				public static final String[] Names = new String[] {
				};

				/**
				 * Empty because there are no inputs. It stays present so the InArg.ID path exists
				 * for every method.
				 */
				public static final class ID {
				}
			}

			/**
			 * The output side follows the same pattern as InArg. Here both the array and the index
			 * class are empty.
			 */
			public static final class OutArg {
				public static final String[] Names = new String[] {
				};

				public static final class ID {
				}
			}
		}

		/**
		 * Takes no inputs and has a single output at position 0, the layout used by every
		 * read-only query without arguments.
		 */
		public static final class getVersion {
			public static final int ID = 1;

			public static final class InArg {
				public static final String[] Names = new String[] {
				};

				public static final class ID {
				}
			}

			/**
			 * returnValue is the only output name used anywhere in this table. Every method that
			 * returns something returns exactly one value, at index 0.
			 */
			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				/**
				 * Index 0 pairs with the single "returnValue" entry in Names above.
				 */
				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Four inputs. The ticket comes first, as it does for every method except heartbeat,
		 * getVersion, Login, GetTicketByToken and GetEnvironmentList.
		 */
		public static final class AddEnvironment {
			public static final int ID = 2;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"environment",
					"description",
					"auth",
				};

				/**
				 * Worked example: auth is the fourth entry in Names, so its index is 3, and
				 * Names[ID.auth] is "auth". Reordering Names without renumbering these constants
				 * would break that pairing.
				 */
				public static final class ID {
					public static final int ticket = 0;
					public static final int environment = 1;
					public static final int description = 2;
					public static final int auth = 3;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Takes the same two inputs, ticket then environment, as RemoveEnvironment and
		 * GetEnvironment.
		 */
		public static final class UpdateEnvironment {
			public static final int ID = 3;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"environment",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int environment = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Identical argument layout to UpdateEnvironment; only the method number differs.
		 */
		public static final class RemoveEnvironment {
			public static final int ID = 4;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"environment",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int environment = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * The ticket and environment keep positions 0 and 1. The extra domain value takes position
		 * 2.
		 */
		public static final class AssociateEnvironmentWithDomain {
			public static final int ID = 5;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"environment",
					"domain",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int environment = 1;
					public static final int domain = 2;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Same layout as AssociateEnvironmentWithDomain, with samlMetadataUrl at position 2 in
		 * place of domain.
		 */
		public static final class AssociateEnvironmentWithSaml {
			public static final int ID = 6;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"environment",
					"samlMetadataUrl",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int environment = 1;
					public static final int samlMetadataUrl = 2;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Four inputs. The group name sits at index 2, after the environment it is added to.
		 */
		public static final class AddGroup {
			public static final int ID = 7;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"environment",
					"group",
					"description",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int environment = 1;
					public static final int group = 2;
					public static final int description = 3;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Unlike AddGroup, there is no environment argument, so group moves up to index 1.
		 */
		public static final class RemoveGroup {
			public static final int ID = 8;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"group",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int group = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * max_users keeps its underscore spelling. The string in Names and the constant name are
		 * identical, so the Names[ID.max_users] pairing still holds.
		 */
		public static final class SetMaxUsersInGroup {
			public static final int ID = 9;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"group",
					"max_users",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int group = 1;
					public static final int max_users = 2;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * At five inputs, this has the most arguments of any method in the table. password is
		 * last, at index 4.
		 */
		public static final class AddUser {
			public static final int ID = 10;

			/**
			 * Worked example: email is the fourth name, so ID.email is 3, and the password that
			 * follows it is 4.
			 */
			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"user",
					"fullname",
					"email",
					"password",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int user = 1;
					public static final int fullname = 2;
					public static final int email = 3;
					public static final int password = 4;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * The ticket and user keep indexes 0 and 1, as in the other per-user methods. The new
		 * password is at index 2.
		 */
		public static final class UpdatePassword {
			public static final int ID = 11;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"user",
					"password",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int user = 1;
					public static final int password = 2;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Same first four positions as AddUser, without the trailing password.
		 */
		public static final class UpdateUserInfo {
			public static final int ID = 12;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"user",
					"fullname",
					"email",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int user = 1;
					public static final int fullname = 2;
					public static final int email = 3;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Only the ticket and the user to remove. The same two-argument layout appears in
		 * Impersonate.
		 */
		public static final class RemoveUser {
			public static final int ID = 13;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"user",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int user = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Shares its exact argument layout, ticket, user, group, with DisassociateUserGroup. Only
		 * the ID of 14 versus 15 tells the two calls apart.
		 */
		public static final class AssociateUserGroup {
			public static final int ID = 14;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"user",
					"group",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int user = 1;
					public static final int group = 2;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Same indexes as AssociateUserGroup, so a value array built for one fits the other.
		 */
		public static final class DisassociateUserGroup {
			public static final int ID = 15;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"user",
					"group",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int user = 1;
					public static final int group = 2;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * There is no ticket input. dnsName takes index 0, and username and password follow at 2
		 * and 3, after environment.
		 */
		public static final class Login {
			public static final int ID = 16;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"dnsName",
					"environment",
					"username",
					"password",
				};

				public static final class ID {
					public static final int dnsName = 0;
					public static final int environment = 1;
					public static final int username = 2;
					public static final int password = 3;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Takes a ticket plus the user to act as, and returns a single value.
		 */
		public static final class Impersonate {
			public static final int ID = 17;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"user",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int user = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * A single input, the ticket, at index 0.
		 */
		public static final class RefreshTicket {
			public static final int ID = 18;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
				};

				public static final class ID {
					public static final int ticket = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Takes a ticket and a deviceId but has no outputs. It is one of four such methods, with
		 * heartbeat, DisableMFA and EnableMFA.
		 */
		public static final class Logout {
			public static final int ID = 19;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"deviceId",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int deviceId = 1;
				}
			}

			/**
			 * Empty, so a caller cannot index a returnValue for this method.
			 */
			public static final class OutArg {
				public static final String[] Names = new String[] {
				};

				public static final class ID {
				}
			}
		}

		/**
		 * Like Login, it starts from dnsName rather than a ticket, and the token is at index 1.
		 */
		public static final class GetTicketByToken {
			public static final int ID = 20;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"dnsName",
					"token",
				};

				public static final class ID {
					public static final int dnsName = 0;
					public static final int token = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * The only input is dnsName. No ticket is required to list environments in this layout.
		 */
		public static final class GetEnvironmentList {
			public static final int ID = 21;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"dnsName",
				};

				public static final class ID {
					public static final int dnsName = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Reuses the ticket-then-environment layout of UpdateEnvironment and RemoveEnvironment.
		 */
		public static final class GetEnvironment {
			public static final int ID = 22;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"environment",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int environment = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * requestedScopes is last, at index 3, after name and expirationDate.
		 */
		public static final class AddAPIKey {
			public static final int ID = 23;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"name",
					"expirationDate",
					"requestedScopes",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int name = 1;
					public static final int expirationDate = 2;
					public static final int requestedScopes = 3;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * targetAccountDNS is inserted at index 1. That pushes name and expirationDate to 2 and 3,
		 * compared with AddAPIKey.
		 */
		public static final class AddAppPublishingAPIKeyForAccount {
			public static final int ID = 24;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"targetAccountDNS",
					"name",
					"expirationDate",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int targetAccountDNS = 1;
					public static final int name = 2;
					public static final int expirationDate = 3;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Only a ticket goes in. The list comes back as the single returnValue.
		 */
		public static final class GetAPIKeyList {
			public static final int ID = 25;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
				};

				public static final class ID {
					public static final int ticket = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * The key is identified by name at index 1.
		 */
		public static final class RemoveAPIKey {
			public static final int ID = 26;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"name",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int name = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Mirrors AddAppPublishingAPIKeyForAccount up to name, without an expirationDate.
		 */
		public static final class RemoveAppPublishingAPIKeyFromAccount {
			public static final int ID = 27;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"targetAccountDNS",
					"name",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int targetAccountDNS = 1;
					public static final int name = 2;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * The ticket is the only input and one value is returned.
		 */
		public static final class GetAllAPIKeyScopes {
			public static final int ID = 28;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
				};

				public static final class ID {
					public static final int ticket = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * The ticket-only input and single returnValue match GetAllAPIKeyScopes; only the method
		 * number separates them.
		 */
		public static final class FillAPIKeyTicket {
			public static final int ID = 29;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
				};

				public static final class ID {
					public static final int ticket = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Has a ticket input and an empty OutArg, the same layout as EnableMFA.
		 */
		public static final class DisableMFA {
			public static final int ID = 30;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
				};

				public static final class ID {
					public static final int ticket = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
				};

				public static final class ID {
				}
			}
		}

		/**
		 * Has the same layout as DisableMFA, so the method number, 31 versus 30, is all that
		 * distinguishes the two.
		 */
		public static final class EnableMFA {
			public static final int ID = 31;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
				};

				public static final class ID {
					public static final int ticket = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
				};

				public static final class ID {
				}
			}
		}

		/**
		 * The ticket goes in and a single returnValue comes out.
		 */
		public static final class IsMFAEnabled {
			public static final int ID = 32;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
				};

				public static final class ID {
					public static final int ticket = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * The same ticket-only, one-result layout as IsMFAEnabled.
		 */
		public static final class GetQRCodeUri {
			public static final int ID = 33;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
				};

				public static final class ID {
					public static final int ticket = 0;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Shares the ticket and code layout with MFALogin, with code at index 1.
		 */
		public static final class isMFAAuthenticated {
			public static final int ID = 34;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"code",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int code = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * Same indexes as isMFAAuthenticated, under method number 35.
		 */
		public static final class MFALogin {
			public static final int ID = 35;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"code",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int code = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * users and groups sit at indexes 2 and 3, after the ticket and environment.
		 */
		public static final class GetEntityList {
			public static final int ID = 36;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"environment",
					"users",
					"groups",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int environment = 1;
					public static final int users = 2;
					public static final int groups = 3;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * entities is at index 1. ApplyAuthorizations uses the same index for it.
		 */
		public static final class GetEntityInfo {
			public static final int ID = 37;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"entities",
				};

				public static final class ID {
					public static final int ticket = 0;
					public static final int entities = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		/**
		 * The highest number in the table, 38. A new method would take 39 and need a matching Info
		 * entry and a Methods entry.
		 */
		public static final class ApplyAuthorizations {
			public static final int ID = 38;

			public static final class InArg {
				public static final String[] Names = new String[] {
					"ticket",
					"entities",
					"auth",
				};

				/**
				 * entities at 1 matches GetEntityInfo, and auth at 2 follows it.
				 */
				public static final class ID {
					public static final int ticket = 0;
					public static final int entities = 1;
					public static final int auth = 2;
				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue",
				};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

	}

	/**
	 * Entries are listed in method-number order, so Methods[n] is the method numbered n. For
	 * example, Methods[16] is Login and Methods[38] is ApplyAuthorizations, and the length is 39.
	 * getMethodInfo only sees methods listed here. A new method must be appended at the position
	 * equal to its number to keep that indexing true.
	 */
	public static final MethodInfo[] Methods = new MethodInfo[] {
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.AddEnvironment,
		Method.Info.UpdateEnvironment,
		Method.Info.RemoveEnvironment,
		Method.Info.AssociateEnvironmentWithDomain,
		Method.Info.AssociateEnvironmentWithSaml,
		Method.Info.AddGroup,
		Method.Info.RemoveGroup,
		Method.Info.SetMaxUsersInGroup,
		Method.Info.AddUser,
		Method.Info.UpdatePassword,
		Method.Info.UpdateUserInfo,
		Method.Info.RemoveUser,
		Method.Info.AssociateUserGroup,
		Method.Info.DisassociateUserGroup,
		Method.Info.Login,
		Method.Info.Impersonate,
		Method.Info.RefreshTicket,
		Method.Info.Logout,
		Method.Info.GetTicketByToken,
		Method.Info.GetEnvironmentList,
		Method.Info.GetEnvironment,
		Method.Info.AddAPIKey,
		Method.Info.AddAppPublishingAPIKeyForAccount,
		Method.Info.GetAPIKeyList,
		Method.Info.RemoveAPIKey,
		Method.Info.RemoveAppPublishingAPIKeyFromAccount,
		Method.Info.GetAllAPIKeyScopes,
		Method.Info.FillAPIKeyTicket,
		Method.Info.DisableMFA,
		Method.Info.EnableMFA,
		Method.Info.IsMFAEnabled,
		Method.Info.GetQRCodeUri,
		Method.Info.isMFAAuthenticated,
		Method.Info.MFALogin,
		Method.Info.GetEntityList,
		Method.Info.GetEntityInfo,
		Method.Info.ApplyAuthorizations,
	};

	/**
	 * Stays null until the first getMethodInfo call, then holds every entry of Methods keyed by
	 * name. It is only read or written inside the synchronized method below.
	 */
	private static Map<String, MethodInfo> mapName2MethodInfo;

	/**
	 * Because the method is static and synchronized, all calls lock the same class object. Only
	 * one thread can run the null check and fill, so the map is built once and never read
	 * half-filled. It returns null for a name that is not present, including a name with different
	 * letter case.
	 */
	public static final synchronized MethodInfo getMethodInfo(String methodName) {
		// The first call pays the cost of building the map, and later calls skip straight to the
		// lookup.
		if (mapName2MethodInfo == null) {
			// Lazily fill map
			mapName2MethodInfo = new HashMap<>();
			// Walks Methods in order. If two entries ever shared a name, the later one would
			// overwrite the earlier in the map.
			for (int i=0; i<Methods.length; i++) {
				MethodInfo m = Methods[i];
				mapName2MethodInfo.put(m.getName(), m);	
			}			
		}				
		// HashMap.get returns null for an absent key, and also for a null methodName, since no
		// entry is stored under a null key.
		return mapName2MethodInfo.get(methodName);
	}

}
