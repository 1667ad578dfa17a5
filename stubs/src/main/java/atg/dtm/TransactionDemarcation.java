package atg.dtm;

import javax.transaction.Status;
import javax.transaction.TransactionManager;

/**
 * Stand-in for the host's transaction demarcation: begin starts a transaction when none is
 * active, and end commits or rolls back the one it started.
 */
public class TransactionDemarcation
{
  TransactionManager mManager;
  boolean mStarted;

  public void begin(TransactionManager pManager, int pMode) throws TransactionDemarcationException
  {
    mManager = pManager;
    try {
      mStarted = pManager.getStatus() == Status.STATUS_NO_TRANSACTION;
      if (mStarted)
        pManager.begin();
    }
    catch (Exception exc) {
      throw new TransactionDemarcationException("cannot begin a transaction", exc);
    }
  }

  public void end(boolean pRollback) throws TransactionDemarcationException
  {
    if (!mStarted)
      return;
    mStarted = false;
    try {
      if (pRollback)
        mManager.rollback();
      else
        mManager.commit();
    }
    catch (Exception exc) {
      throw new TransactionDemarcationException("cannot end a transaction", exc);
    }
  }
}
