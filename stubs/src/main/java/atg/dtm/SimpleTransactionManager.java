/*
 * Tracks only a per-thread status; unlike the JTA contract, getTransaction gives null even during
 * a transaction, suspend and resume always throw, and setRollbackOnly and timeouts are ignored.
 */
package atg.dtm;

import atg.nucleus.GenericService;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Stand-in for the host's JTA transaction manager: it tracks, per thread, whether a transaction is
 * active. No resource is enlisted: the project's JDBC work commits on its own connections.
 */
public class SimpleTransactionManager extends GenericService implements TransactionManager
{
  ThreadLocal<Integer> mStatus = ThreadLocal.withInitial(() -> Status.STATUS_NO_TRANSACTION);

  public void begin() throws NotSupportedException
  {
    if (getStatus() != Status.STATUS_NO_TRANSACTION)
      throw new NotSupportedException("a transaction is already active");
    mStatus.set(Status.STATUS_ACTIVE);
  }

  public void commit() throws IllegalStateException
  {
    end();
  }

  public void rollback() throws IllegalStateException
  {
    end();
  }

  void end()
  {
    if (getStatus() == Status.STATUS_NO_TRANSACTION)
      throw new IllegalStateException("no transaction is active");
    mStatus.set(Status.STATUS_NO_TRANSACTION);
  }

  public int getStatus() { return mStatus.get(); }

  public Transaction getTransaction() { return null; }

  public void resume(Transaction pTransaction) throws InvalidTransactionException
  {
    throw new InvalidTransactionException("not supported here");
  }

  public void setRollbackOnly() {}

  public void setTransactionTimeout(int pSeconds) {}

  public Transaction suspend() throws SystemException
  {
    throw new SystemException("not supported here");
  }
}
