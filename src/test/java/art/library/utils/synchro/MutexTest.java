/*
 * Tests of Mutex as a read/write lock: timed write attempts while a reader holds it, writer
 * priority over new readers, and timeout length with several readers.
 */
package art.library.utils.synchro;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import org.junit.jupiter.api.Test;

class MutexTest {

	@Test
	void readerBlocksWriterUntilReleased() throws Exception {
		Mutex mutex = new Mutex();
		CountDownLatch locked = new CountDownLatch(1), release = new CountDownLatch(1);
		Thread reader = new Thread(() -> {
			mutex.lockRead();
			locked.countDown();
			try { release.await(); } catch (InterruptedException e) {}
			mutex.releaseRead();
		});
		reader.start();
		locked.await();
		long start = System.currentTimeMillis();
		// lockWriteException gives up with TimeoutException after its 100 ms. The 90 ms check
		// leaves room for timer granularity.
		assertThrows(TimeoutException.class, () -> mutex.lockWriteException(100));
		assertTrue(System.currentTimeMillis() - start >= 90);
		mutex.lockWrite(100);
		assertTrue(mutex.isWriteLocked());
		assertTrue(mutex.wouldLockWrite());
		assertFalse(mutex.wouldLockRead());
		release.countDown();
		reader.join();
		assertFalse(mutex.isWriteLocked());
		mutex.lockWrite();
		// With the write lock held, wouldLockRead is true, so it reports that a reader would have
		// to wait.
		assertTrue(mutex.wouldLockRead());
		mutex.releaseWrite();
		mutex.lockWriteException(100);
		mutex.releaseWrite();
	}

	@Test
	void waitingWriterHoldsBackNewReaders() throws Exception {
		Mutex mutex = new Mutex();
		mutex.lockRead();
		Thread writer = new Thread(mutex::lockWrite);
		writer.start();
		while (!mutex.wouldLockRead()) Thread.sleep(5);
		Thread reader = new Thread(() -> { mutex.lockRead(); mutex.releaseRead(); });
		reader.start();
		// Only a read lock is held, yet the new reader is still blocked after 200 ms, because the
		// waiting writer goes first.
		reader.join(200);
		assertTrue(reader.isAlive());
		mutex.releaseRead();
		writer.join();
		mutex.releaseWrite();
		reader.join(1000);
		assertFalse(reader.isAlive());
	}

	@Test
	void writerWaitsItsWholeTimeoutWhenOneOfTwoReadersLeaves() throws Exception {
		Mutex mutex = new Mutex();
		mutex.lockRead();
		mutex.lockRead();
		new Thread(() -> {
			try { Thread.sleep(50); } catch (InterruptedException e) {}
			mutex.releaseRead();
		}).start();
		long start = System.currentTimeMillis();
		// One of the two read holds ends after 50 ms. The other remains, so the writer must time
		// out only after the full 400 ms.
		assertThrows(TimeoutException.class, () -> mutex.lockWriteException(400));
		assertTrue(System.currentTimeMillis() - start >= 390);
	}
}
