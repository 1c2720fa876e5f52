// Tilt-shift vertex shader: a full-viewport quad; vScreen runs 0..1 over the viewport.
attribute vec4 aPosition;
attribute vec2 aTexCoord;
varying vec2 vScreen;

void main() {
    vScreen = aTexCoord;
    gl_Position = aPosition;
}
