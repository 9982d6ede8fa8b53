package de.belviria.ident.component;

import de.belviria.ident.App;

/**
 * The app's object graph. Written by hand in place of a generated Dagger component: its
 * {@link Factory} builds the {@link IdentInjector} that holds the app-wide objects.
 */
public final class IdentComponent {

    private IdentComponent() {
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * @param app    the running application
         * @param config not used; the graph takes no configuration
         */
        public static IdentInjector create(App app, Object config) {
            return new IdentInjector(app);
        }
    }
}
