package valnonix.apps.vd.e.a.store;

interface Filter2 {
    boolean matches(Object obj);
}
