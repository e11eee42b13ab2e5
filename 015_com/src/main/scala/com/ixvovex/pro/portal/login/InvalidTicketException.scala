package com.ixvovex.pro.portal.login

/**
 * Thrown where a ticket is required but the session holds none, or only an expired one.
 */
class InvalidTicketException extends RuntimeException("No valid ticket: not logged in, or the ticket expired")
