package contract;

/** The wallpaper screen, the view side of presenter.WallpaperPresenter. */
public interface WallpaperView {
}
