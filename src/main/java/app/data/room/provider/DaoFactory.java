package app.data.room.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} that provides the {@link Clock} of a {@link ClockProvider}.
 */
public final class DaoFactory implements Factory<Clock> {

    /**
     * Kept as the provider itself; the Clock is taken from it at each call.
     */
    private final ClockProvider provider;

    /**
     * Creates a new DaoFactory with the given ClockProvider.
     * @param provider The ClockProvider
     */
    public DaoFactory(ClockProvider provider) {
        this.provider = provider;
    }

    /**
     * Creates a new DaoFactory with the given ClockProvider.
     * @param provider The ClockProvider
     * @return a new DaoFactory
     */
    public static DaoFactory create(ClockProvider provider) {
        return new DaoFactory(provider);
    }

    /**
     * Obtains the Clock from the given provider.
     * @param provider The ClockProvider
     * @return the provided Clock, never null
     */
    public static Clock provideDao(ClockProvider provider) {
        // checkNotNullFromProvides throws a NullPointerException when getClock() returns null, so
        // callers never receive a null Clock.
        return Preconditions.checkNotNullFromProvides(provider.getClock());
    }

    /**
     * Gets the Clock.
     * @return the Clock
     */
    @Override
    public Clock get() {
        // This factory keeps no Clock of its own; each call goes back to provider.getClock().
        return provideDao(provider);
    }
}
