package art.library.utils.synchro;

import java.util.concurrent.TimeoutException;

public class Mutex { //ReadWriteLock alternative
	// Allow multiple readers and single writer
	private int readers       = 0;
	private int writers       = 0;
	private int writeRequests = 0;
			
	public synchronized void lockRead() {
		// Pending write requests also block new readers, so a steady stream of readers cannot
		// starve a waiting writer.
		while(writers > 0 || writeRequests > 0) {
			try { wait(); } catch (InterruptedException e) {}
		}
		readers++;
	}

	public synchronized void releaseRead() {
		readers--;
		notifyAll();
	}

	public synchronized void lockWrite() {
		writeRequests++;

		while(readers > 0 || writers > 0) {
			try { wait(); } catch (InterruptedException e) {}
		}
		writeRequests--;
		writers++;
	}
	
	/**
	 * timeout in milliseconds
	 */
	public synchronized void lockWrite(long timeout) {
		writeRequests++;
		long end = System.currentTimeMillis() + timeout;

		while( (readers > 0 || writers > 0) ) {
			try { 
				// Gives up once the timeout has passed, if still held, and returns without the
				// lock. A timeout of 0 gives up at the first wake-up.
				wait(timeout); 
				timeout = Math.max(1, end - System.currentTimeMillis());
				//FORCE EXIT
				if((readers>0 || writers >0) && System.currentTimeMillis() >= end) {
					// Withdraw the request so new readers are not held back by it.
					writeRequests--;
					return;
				}
			} catch (InterruptedException e) {}
		}
		writeRequests--;
		writers++;
	}
	
	/**
	 * timeout in milliseconds
	 */
	public synchronized void lockWriteException(long timeout) throws TimeoutException {
		writeRequests++;
		long end = System.currentTimeMillis() + timeout;

		while( (readers > 0 || writers > 0) ) {
			try { 
				wait(timeout); 
				timeout = Math.max(1, end - System.currentTimeMillis());
				//FORCE EXIT
				if((readers>0 || writers >0) && System.currentTimeMillis() >= end) {
					writeRequests--;
					throw new TimeoutException(); 
				}
			} catch (InterruptedException e) {}
		}
		writeRequests--;
		writers++;
	}
	
	/**
	 * 
	 * @return true if it is locked for read or write
	 */
	public synchronized boolean isWriteLocked(){
		// Also true while only readers hold it.
		return (readers > 0 || writers > 0);
	}

	public synchronized void releaseWrite() {
		writers--;
		notifyAll();
	}

	public synchronized boolean wouldLockRead() {
		return writers > 0 || writeRequests > 0;
	}

	public synchronized boolean wouldLockWrite() {
		return readers > 0 || writers > 0 || writeRequests > 0;
	}

	public synchronized void esperar() {
		// Same acquisition as lockWrite(); signal() releases it.
		writeRequests++;

		while(readers > 0 || writers > 0) {
			try { wait(); } catch (InterruptedException e) {}
		}
		writeRequests--;
		writers++;
	}

	public synchronized void signal() {
		writers--;

		
		notifyAll();
	}

}
