package sirius.realmobilecallerlocation;

public final class Manifest {
    public final static class permission {
        /**
         * Permission name made from the app package plus "permission.C2D_MESSAGE".
         */
        public final static String C2D_MESSAGE = "sirius.realmobilecallerlocation.permission.C2D_MESSAGE";
    }
}
