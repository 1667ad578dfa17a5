package atg.repository;

/** Stand-in for the host's repository interface. */
public interface Repository
{
}
