package cn.com.beldenor.pro.ui.contract;

/**
 * Marks a screen part that shows the content of one user, whose id it holds (see
 * BaseSpaceLifeCycleComponentFragment).
 */
public interface UserIdProvider {
}
