/* Stand-in for AndroidX Biometric's BiometricPrompt.PromptInfo.Builder (androidx.biometric.BiometricPrompt.PromptInfo.Builder): plain data; build() returns it as the PromptInfo. */
package d1;

public final class r_2 {
    public CharSequence b;
    public CharSequence c;
    public int a_3;

    public r_2() {
    }

    public r_2 b() {
        return this;
    }
}
