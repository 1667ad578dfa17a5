package atg.adapter.gsa;

import atg.nucleus.GenericService;
import atg.repository.Repository;
import javax.sql.DataSource;

/** Stand-in for the host's SQL repository: a plain repository component over a data source. */
public class GSARepository extends GenericService implements Repository
{
  DataSource mDataSource;

  public DataSource getDataSource() { return mDataSource; }

  public void setDataSource(DataSource pDataSource) { mDataSource = pDataSource; }
}
