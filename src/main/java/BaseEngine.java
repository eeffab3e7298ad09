/*
 * Abstract base whose constructor seeds the shared random generator once, then copies the current
 * game's screen size into static fields. currentGame must be set before any subclass is built.
 */
import java.util.Random;

public abstract class BaseEngine extends Utils
{
    public static GameEngine currentGame;
    public static int screenHeight;
    public static int screenWidth;

    public BaseEngine()
    {
        if(rng == null)
        {
            rng = new Random();
            rng.setSeed(System.currentTimeMillis());
        }
        screenWidth = currentGame.screenWidth;
        screenHeight = currentGame.screenHeight;
    }
}
