/*
 * One download entry: owning archive, expected CRC, extra trailing bytes reserved.
 */
package unnamed;

public class ArchiveRequest extends DualNode
{
    public CacheArchive archiveOwner;
    public int expectedCrc;
    public byte priority;
}
