// Stand-in for the case SDK's feature-screen marker (SDK not served): an activity that hosts one case screen.
package base;

public interface FeatureActivity {
}
