package brararen.data;

/**
 * Stored entity. The threshold, comfortable and frequency lists saved with it use app.brararen.Brararen
 * accessors, not fields declared here.
 */
public class Brararen extends app.brararen.Brararen {
    private int id;
    private String name;
    private boolean predefined;
    /**
     * observeAll sorts by this value, highest first. getByPriority and getPredefinedExcluding also
     * match rows on it.
     */
    private long priority;

    /**
     * id and priority stay 0 until set. The DAO insert writes an id of 0 as NULL.
     */
    public Brararen(String name, boolean predefined) {
        this.name = name;
        this.predefined = predefined;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the name of this brararen.
     */
    public String getName() {
        return name;
    }

    public long getPriority() {
        return priority;
    }

    /**
     * Returns true if this brararen is predefined.
     */
    public boolean isPredefined() {
        return predefined;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPredefined(boolean predefined) {
        this.predefined = predefined;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "Brararen{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isPredefined=" + predefined +
                ", priority=" + priority +
                '}';
    }
}
