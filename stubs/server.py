#!/usr/bin/env python3
"""Stand-in for the school's e-book server, which can't be had here. It answers the one endpoint that
the app calls, POST <base path>getgereralsearch, from the standards and subjects in data.json beside it:
id "5" lists the standards, id "6" the subjects of the standard whose id is input1.

    python3 stubs/server.py [port [key [base path]]]

The defaults match pom.xml's keys settings: http://127.0.0.1:8080/ and the key local-key."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
KEY = sys.argv[2] if len(sys.argv) > 2 else "local-key"
PATH = (sys.argv[3] if len(sys.argv) > 3 else "/") + "getgereralsearch"
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    STANDARDS = json.load(f)


def search(request):
    if request.get("id") == "5":
        rows = [[standard["id"], standard["name"]] for standard in STANDARDS]
    elif request.get("id") == "6":
        rows = [subject for standard in STANDARDS if standard["id"] == request.get("input1")
                for subject in standard["subjects"]]
    else:
        rows = []
    if not rows:
        return {"flag": "false"}
    return {"flag": "true", "data": [{"output%d" % (i + 1): v for i, v in enumerate(row)} for row in rows]}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != PATH:
            status, reply = 404, {}
        elif self.headers.get("Authorization") != KEY:
            status, reply = 401, {}
        else:
            status, reply = 200, search(json.loads(self.rfile.read(int(self.headers["Content-Length"]))))
        body = json.dumps(reply).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    print("e-book server stand-in on http://127.0.0.1:%d%s" % (PORT, PATH), flush=True)
    HTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
