// Tilt-shift fragment shader. CameraView puts "#define SAMPLER sampler2D" (a loaded picture) or the
// external-image extension with "#define SAMPLER samplerExternalOES" (camera / video) before it.
// The band is sharp at uLineCenter (-1 top .. 1 bottom) within uLineSpread; outside it the blur
// radius grows with distance by uLineScale. uEffectAmount scales saturation (1 = unchanged).
precision mediump float;
uniform SAMPLER uTexture;
uniform mat4 uTexMatrix;
uniform float uLineCenter;
uniform float uLineScale;
uniform float uLineSpread;
uniform float uEffectAmount;
uniform vec2 uAspect;
varying vec2 vScreen;

vec4 tap(vec2 screen) {
    return texture2D(uTexture, (uTexMatrix * vec4(screen, 0.0, 1.0)).xy);
}

void main() {
    float dist = abs(1.0 - 2.0 * vScreen.y - uLineCenter);
    float radius = max(dist - uLineSpread, 0.0) * uLineScale;
    vec4 sum = tap(vScreen);
    float weight = 1.0;
    for (int ring = 1; ring <= 3; ring++) {
        float r = radius * float(ring) / 3.0;
        for (int i = 0; i < 8; i++) {
            float angle = float(i) * 0.7853982 + float(ring) * 0.4;
            sum += tap(vScreen + vec2(cos(angle), sin(angle)) * r * uAspect);
            weight += 1.0;
        }
    }
    vec3 color = sum.rgb / weight;
    float gray = dot(color, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(clamp(mix(vec3(gray), color, uEffectAmount), 0.0, 1.0), 1.0);
}
