package unnamed;

public abstract class AbstractDataSourceHolder {

    /**
     * Set once at construction and never reassigned.
     */
    public final DataSource dataSource;

    public AbstractDataSourceHolder(DataSource dataSource) {
        this.dataSource = dataSource;
    }

}
