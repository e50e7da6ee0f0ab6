package favorites;

public class FavoriteFactory {

    public static StringBuilder newBuilder (String start) {
        return new StringBuilder(start);
    }
}
