/*
 * Declares no fields, so if Gson parses a reply into it, every key is ignored.
 */
package com.tortevex.didebanhashtom.Server.RetModel;

public class RetDelete {
}
