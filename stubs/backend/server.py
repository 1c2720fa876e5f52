# Stand-in for the app's backend (WebConstants.BASE_URL and the token URL of
# MyFirebaseInstanceIdService), which can't be had here. The app reaches it through the JVM's
# http.proxyHost/http.proxyPort setting, so requests arrive with their full URL and are routed by
# the path's end: .../version and .../exit_screen/ answer from data.json, .../token/ keeps the
# token it is sent (in <state dir>/tokens.txt), .../icons/<name> serves icons/<name>.
# Usage: python3 stubs/backend/server.py [port] [state dir]
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
STATE = sys.argv[2] if len(sys.argv) > 2 else os.path.join("target", "backend")
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, kind="application/json"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        name = os.path.basename(urlsplit(self.path).path)
        icon = os.path.join(HERE, "icons", name)
        if "/icons/" in self.path and os.path.isfile(icon):
            with open(icon, "rb") as f:
                return self.answer(200, f.read(), "image/png")
        self.answer(404, b'{"status":"0","message":"not found"}')

    def do_POST(self):
        path = urlsplit(self.path).path
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode())
        if path.endswith("/version"):
            return self.answer(200, json.dumps(DATA["version"]).encode())
        if path.endswith("/exit_screen/"):
            return self.answer(200, json.dumps(DATA["exit_screen"]).encode())
        if path.endswith("/token/") and form.get("token"):
            os.makedirs(STATE, exist_ok=True)
            with open(os.path.join(STATE, "tokens.txt"), "a") as f:
                f.write(form["token"][0] + "\n")
            return self.answer(200, b'{"status":"1","message":"token stored"}')
        self.answer(404, b'{"status":"0","message":"not found"}')


ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
