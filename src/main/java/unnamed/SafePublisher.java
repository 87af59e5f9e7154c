package unnamed;

import com.google.common.base.Supplier;

/**
 * A Supplier that ThemeUtils.safePublish can wrap so that its value is computed only once.
 */
public interface SafePublisher extends Supplier {
}
