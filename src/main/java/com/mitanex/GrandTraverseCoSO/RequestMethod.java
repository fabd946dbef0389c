/*
 * Enumerates two request method constants, GET and POST, for callers to pick.
 */
package com.mitanex.GrandTraverseCoSO;

public enum RequestMethod {
	GET,
	POST
}
