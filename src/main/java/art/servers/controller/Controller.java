/*
 * Thread base class with a volatile exit flag visible across threads.
 */
package art.servers.controller;

public class Controller extends Thread
{
	protected volatile boolean exit = false;
}
