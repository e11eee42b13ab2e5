/* The login page script of the default customization profile: it adds nothing. */
